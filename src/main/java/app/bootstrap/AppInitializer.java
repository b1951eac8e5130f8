/*
 * Collects SDK settings through Builder and, on start, brings up dependency injection and the SDK
 * services. start() starts a global Koin context only when none exists, registering the modules
 * built by every ModuleInitializer; it then resolves one SdkService per SdkModuleType, packs the
 * settings into TapTapSdkOptions2 and hands both to initialize. initialize sets up the client kit
 * and string resolver before the services, then logging, stored options and SdkConfig, and finally
 * the event sink and account. Those two are resolved from Koin on first use, so they depend on the
 * context start() ensured.
 */
package app.bootstrap;

import ac.LanguageSetter;

import android.content.Context;

import com.taptap.sdk.initializer.api.model.Language;
import com.taptap.sdk.kit.internal.TapTapKit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.koin.core.module.Module;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.crypto.OptionsHolder;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.QualifierKt;

import localize.StringResolver;

import org.koin.core.scope.Scope;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import jb.SdkService;
import jb.SdkModuleType;

import sdk.options.TapTapSdkOptions2;

import org.koin.mp.KoinPlatformTools;

import event.sink.EventSink;

import taptap.module.ModuleInitializer;

import kotlin.reflect.KClass;

import app.gate.SdkConfig;

import org.json.JSONObject;

import app.log.Logger;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import wd.Account;

import org.koin.core.Koin;
import org.koin.core.KoinApplication;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

import org.koin.core.context.DefaultContextExtKt;
import org.koin.core.context.GlobalContext;
import org.koin.core.logger.PrintLogger;

public final class AppInitializer implements KoinComponent {
    public static final Companion Companion = new Companion(null);
    private final Context context;
    private final String clientId;
    private final String clientToken;
    private final boolean enableToast;
    private final String preferredLanguage;
    private final Language language;
    private final JSONObject extraParams;
    private final int environment;
    private final boolean showSwitchAccount;
    private final boolean useAgeRange;
    private final boolean debug;
    private final boolean debugOverride;
    private final boolean autoLogin;
    private final String autoLoginValue;
    private final String redirectUri;
    /**
     * Resolved from Koin only on the first getValue, so building an AppInitializer needs no
     * running Koin context; the first read happens in initialize, after start() has made sure one
     * exists.
     */
    private final Lazy accountLazy;
    private final Lazy statsLazy;

    private AppInitializer(Builder builder) {
        this(builder.getContext(), builder.getClientId(), builder.getClientToken(), builder.isEnableToast(), builder.getPreferredLanguage(), builder.getLanguage(), builder.getExtraParams(), builder.getEnvironment(), builder.isShowSwitchAccount(), builder.isUseAgeRange(), builder.isDebug(), builder.isDebugOverride(), builder.isAutoLogin(), builder.getAutoLogin(), builder.getRedirectUri());
    }

    public AppInitializer(Context context, String clientId, String clientToken, boolean enableToast, String preferredLanguage, Language language, JSONObject extraParams, int environment, boolean showSwitchAccount, boolean useAgeRange, boolean debug, boolean debugOverride, boolean autoLogin, String autoLoginValue, String redirectUri) {
        this.context = context;
        this.clientId = clientId;
        this.clientToken = clientToken;
        this.enableToast = enableToast;
        this.preferredLanguage = preferredLanguage;
        this.language = language;
        this.extraParams = extraParams;
        this.environment = environment;
        this.showSwitchAccount = showSwitchAccount;
        this.useAgeRange = useAgeRange;
        this.debug = debug;
        this.debugOverride = debugOverride;
        this.autoLogin = autoLogin;
        this.autoLoginValue = autoLoginValue;
        this.redirectUri = redirectUri;
        KoinPlatformTools platformTools = KoinPlatformTools.INSTANCE;
        this.accountLazy = LazyKt.lazy(platformTools.defaultLazyMode(), new AccountLazyInjector(this, null, null));
        this.statsLazy = LazyKt.lazy(platformTools.defaultLazyMode(), new StatsLazyInjector(this, null, null));
    }

    /**
     * The marker argument is ignored; build() reaches the private Builder constructor through it.
     */
    public AppInitializer(Builder builder, DefaultConstructorMarker marker) {
        this(builder);
    }

    /**
     * These static accessors let the local ReadyCallback and KoinSetup classes reach the private
     * getters and createFeatures of the enclosing instance.
     */
    public static final EventSink statsFrom(AppInitializer initializer) {
        return initializer.getStats();
    }

    public static final Account accountFrom(AppInitializer initializer) {
        return initializer.getAccount();
    }

    public static final List<Module> featuresFrom(AppInitializer initializer) {
        return initializer.createFeatures();
    }

    private final EventSink getStats() {
        return (EventSink) this.statsLazy.getValue();
    }

    private final Account getAccount() {
        return (Account) this.accountLazy.getValue();
    }

    /**
     * Resolves one SdkService per SdkModuleType, with the type as qualifier. A lookup
     * that throws is caught so remaining types are still tried. Non-null results are collected in
     * SdkModuleType declaration order.
     */
    private final List<SdkService> createComponents() {
        SdkModuleType[] types = SdkModuleType.values();
        Collection collection = new ArrayList<>();

        for (SdkModuleType type : types) {
            Object component = null;
            try {
                // Each enum constant becomes a named qualifier, so every module type is looked up
                // as its own SdkService binding.
                Qualifier qualifier = QualifierKt.named(type);
                Scope scope;
                KClass kClass;
                // Uses the same scope choice as the lazy injectors: the component's own scope for
                // a KoinScopeComponent, the root scope otherwise.
                if ((Object) this instanceof KoinScopeComponent) {
                    scope = ((KoinScopeComponent) (Object) this).getScope();
                    kClass = Reflection.getOrCreateKotlinClass(SdkService.class);
                } else {
                    scope = this.getKoin().getScopeRegistry().getRootScope();
                    kClass = Reflection.getOrCreateKotlinClass(SdkService.class);
                }
                component = (SdkService) scope.get(kClass, qualifier, null);
            } catch (Throwable e) {
                // A type with no binding is skipped.
            }

            SdkService initializer = (SdkService) component;
            if (initializer != null) {
                collection.add(initializer);
            }
        }

        return CollectionsKt.toList(collection);
    }

    /**
     * Builds one Koin module per ModuleInitializer in declaration order. An initializer whose
     * createModule or create throws, or that yields null, is left out instead of aborting startup.
     * start() registers the list with Koin only when no global context exists yet.
     */
    private final List<Module> createFeatures() {
        ModuleInitializer[] initializers = ModuleInitializer.values();
        Collection collection = new ArrayList<>();

        for (ModuleInitializer initializer : initializers) {
            Object result;
            try {
                result = initializer.createModule().create();
            } catch (Throwable e) {
                result = null;
            }

            Module module = (Module) result;
            if (module != null) {
                collection.add(module);
            }
        }

        return CollectionsKt.toList(collection);
    }

    /**
     * Needs the Koin context from start(), because getStats and getAccount resolve their beans
     * from it here. The client kit and StringResolver are set up from the options' id, token,
     * region and language before any SdkService.initialize runs.
     */
    private final void initialize(List<? extends SdkService> components, TapTapSdkOptions2 options) {
        TapTapKit.INSTANCE.initializeClient(options.getClientId(), options.getClientToken(), options.getRegion());
        StringResolver.INSTANCE.init(options.getRegion(), options.getPreferredLanguage().getLanguage());

        SdkService it;
        // The update clause calls initialize on the element that next() just returned, so each
        // service is initialized once and in list order. An exception from one service stops the
        // remaining services and the rest of this method.
        for (Iterator<? extends SdkService> iterator = components.iterator(); iterator.hasNext(); it.initialize(this.context, options)) {
            it = iterator.next();
        }

        // The logger is configured here, before the first Logger.i call in this method.
        Logger.INSTANCE.setEnabled(this.enableToast);
        LanguageSetter.INSTANCE.setLanguageTag(this.preferredLanguage);
        Logger.i("TapTapKit", "startInitialize");
        // OptionsHolder and SdkConfig are both initialized with the same context before
        // SdkConfig's values are read below.
        OptionsHolder.INSTANCE.init(this.context);
        SdkConfig config = SdkConfig.Companion.getInstance();
        config.init(this.context);
        // These first reads of getStats and getAccount trigger their Koin lookups. The values set
        // here are whatever SdkConfig holds right after init.
        getStats().setEnabled(config.isEventEnabled());
        getAccount().setConfig(config.getAccountConfig());

        // Re-applies the config once it has been loaded
        final class ReadyCallback extends Lambda implements Function0 {
            ReadyCallback() {
                super(0);
            }

            /**
             * Reads stats and account through the static accessors and copies SdkConfig's current
             * event switch and account config onto them. These are the same two steps initialize
             * performs before it registers this callback.
             */
            public final void notifyReady() {
                EventSink stats = AppInitializer.statsFrom(AppInitializer.this);
                SdkConfig sdkConfig = SdkConfig.Companion.getInstance();
                stats.setEnabled(sdkConfig.isEventEnabled());
                Account account = AppInitializer.accountFrom(AppInitializer.this);
                account.setConfig(sdkConfig.getAccountConfig());
            }

            @Override
            public Object invoke() {
                this.notifyReady();
                return Unit.INSTANCE;
            }
        }

        config.registerReadyCallback(this.context, new ReadyCallback());
        // The stats sink is configured with the full options and flushed last, after every service
        // and the config have been set up.
        this.getStats().configure(options);
        this.getStats().flush();
    }

    /**
     * Calling start() again skips the Koin setup because the global context then exists, but it
     * still resolves the services and runs initialize again. If something else already started
     * Koin, the feature modules are not registered here, so the SdkService, EventSink and Account
     * lookups depend on the modules already in that context.
     */
    public final void start() {
        if (GlobalContext.INSTANCE.getOrNull() == null) {
            final class KoinSetup extends Lambda implements Function1 {
                KoinSetup() {
                    super(1);
                }

                /**
                 * Registers the feature modules and a PrintLogger on the new Koin application.
                 */
                public final void configure(KoinApplication app) {
                    app.modules(AppInitializer.featuresFrom(AppInitializer.this));
                    app.logger(new PrintLogger());
                }

                @Override
                public Object invoke(Object app) {
                    this.configure((KoinApplication) app);
                    return Unit.INSTANCE;
                }
            }

            DefaultContextExtKt.startKoin(new KoinSetup());
        }

        // Runs after the Koin check, so when this call started Koin its lookups see the modules
        // registered there.
        List<SdkService> components = this.createComponents();
        // The argument order differs from the fields. debugOverride, set by setDebug, precedes
        // debug, set by setDebugFlag. The null oaidCert and false enableLog have no Builder setter.
        TapTapSdkOptions2 options = new TapTapSdkOptions2(this.clientId, this.clientToken, this.environment, this.redirectUri, this.autoLoginValue, this.useAgeRange, this.showSwitchAccount, this.extraParams, null, false, this.language, this.autoLogin, this.debugOverride, this.debug, 768, null);
        this.initialize(components, options);
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    public static final class Builder {
        private boolean autoLogin;
        private boolean debugOverride;
        private boolean debug;
        private int environment;
        private String redirectUri;
        private String autoLoginValue;
        private boolean useAgeRange;
        private boolean showSwitchAccount;
        private JSONObject extraParams;
        private String preferredLanguage;
        private boolean enableToast;
        private final Context context;
        private String clientId;
        private String clientToken;
        private Language language;

        /**
         * clientId and clientToken start empty and language starts as AUTO. Every other setting
         * keeps its Java default (false, 0 or null) unless set.
         */
        public Builder(Context context) {
            this.context = context;
            this.clientId = "";
            this.clientToken = "";
            this.language = Language.AUTO;
        }

        public final Context getContext() {
            return this.context;
        }

        public final boolean isEnableToast() {
            return this.enableToast;
        }

        public final boolean isUseAgeRange() {
            return this.useAgeRange;
        }

        public final boolean isDebug() {
            return this.debug;
        }

        public final boolean isAutoLogin() {
            return this.autoLogin;
        }

        public final boolean isDebugOverride() {
            return this.debugOverride;
        }

        public final String getPreferredLanguage() {
            return this.preferredLanguage;
        }

        public final boolean isShowSwitchAccount() {
            return this.showSwitchAccount;
        }

        public final Language getLanguage() {
            return this.language;
        }

        public final JSONObject getExtraParams() {
            return this.extraParams;
        }

        public final int getEnvironment() {
            return this.environment;
        }

        /**
         * Returns the string set by setAutoLoginValue, not the autoLogin flag that isAutoLogin
         * reads.
         */
        public final String getAutoLogin() {
            return this.autoLoginValue;
        }

        public final String getRedirectUri() {
            return this.redirectUri;
        }

        public final String getClientId() {
            return this.clientId;
        }

        public final String getClientToken() {
            return this.clientToken;
        }

        public final Builder setClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public final Builder setClientToken(String clientToken) {
            this.clientToken = clientToken;
            return this;
        }

        public final Builder setDebugFlag(boolean debug) {
            this.debug = debug;
            return this;
        }

        public final Builder setAutoLogin(boolean autoLogin) {
            this.autoLogin = autoLogin;
            return this;
        }

        public final Builder setDebug(boolean debug) {
            this.debugOverride = debug;
            return this;
        }

        public final Builder setAutoLoginValue(String value) {
            this.autoLoginValue = value;
            return this;
        }

        public final Builder setEnableToast(boolean enableToast) {
            this.enableToast = enableToast;
            return this;
        }

        public final Builder setUseAgeRange(boolean useAgeRange) {
            this.useAgeRange = useAgeRange;
            return this;
        }

        public final Builder setRedirectUri(String redirectUri) {
            this.redirectUri = redirectUri;
            return this;
        }

        public final Builder setLanguage(Language language) {
            this.language = language;
            return this;
        }

        public final Builder setEnvironment(int environment) {
            this.environment = environment;
            return this;
        }

        public final Builder setShowSwitchAccount(boolean showSwitchAccount) {
            this.showSwitchAccount = showSwitchAccount;
            return this;
        }

        public final Builder setExtraParams(JSONObject extraParams) {
            this.extraParams = extraParams;
            return this;
        }

        /**
         * Only clientId and clientToken are checked. An empty string fails with
         * IllegalStateException, while a null passed to a setter fails with NullPointerException
         * at length(). All other settings pass through unchecked.
         */
        public final AppInitializer build() {
            if (this.clientId.length() <= 0) {
                throw new IllegalStateException("A valid TapTap clientId must be not null or empty in init");
            }
            if (this.clientToken.length() <= 0) {
                throw new IllegalStateException("A valid TapTap clientToken must be not null or empty in init");
            }
            return new AppInitializer(this, null);
        }
    }

    /**
     * Companion has no members; the marker constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
