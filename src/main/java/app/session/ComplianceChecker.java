/*
 * Checks whether an access token carries a compliance scope and requests that scope, through a
 * LoginClient that one shared instance resolves lazily from Koin. TapComplianceInternal's
 * complianceEnabled flag picks the scope. When it is on, only "compliance" counts and is
 * requested; when it is off, either "compliance" or "compliance_basic" counts and
 * "compliance_basic" is requested.
 */
package app.session;

import android.app.Activity;

import com.taptap.sdk.login.AccessToken;

import compliance.TapComplianceInternal;

import app.resources.UserInfo;

import java.util.Set;

import jc.LoginClient;

import org.koin.mp.KoinPlatformTools;

import org.json.JSONException;

import callback.Callback2;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.koin.core.Koin;

import org.koin.core.component.KoinComponent;

public final class ComplianceChecker implements KoinComponent {
    public static final ComplianceChecker INSTANCE;
    private static final Lazy clientLazy;

    static {
        // INSTANCE is assigned first because the injector stores it as its component. The client
        // itself is resolved only on the first getClient call.
        INSTANCE = new ComplianceChecker();
        clientLazy = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new ClientLazyInjector(INSTANCE, null, null));
    }

    private ComplianceChecker() {
    }

    private final LoginClient getClient() {
        return (LoginClient) clientLazy.getValue();
    }

    /**
     * A null token falls back to the current user's token, and no user, no token or null scopes
     * give false. For example, scopes {compliance_basic} give false when compliance is enabled and
     * true when it is not.
     */
    public final boolean hasCompliance(AccessToken accessToken) {
        if (accessToken == null) {
            UserInfo userInfo = this.getClient().getUserInfo();
            if (userInfo != null) {
                accessToken = userInfo.getAccessToken();
            } else {
                accessToken = null;
            }
        }

        boolean complianceEnabled = TapComplianceInternal.INSTANCE.getComplianceEnabled();
        boolean result = false;
        if (accessToken != null) {
            Set<String> scopes = accessToken.getScopes();
            if (scopes != null) {
                if (complianceEnabled) {
                    result = scopes.contains("compliance");
                } else if (scopes.contains("compliance") || scopes.contains("compliance_basic")) {
                    result = true;
                }
            }
        }

        return result;
    }

    public final void authorizeCompliance(Activity activity, Callback2<AccessToken> callback) throws JSONException {
        String scope;
        if (TapComplianceInternal.INSTANCE.getComplianceEnabled()) {
            scope = "compliance";
        } else {
            scope = "compliance_basic";
        }

        this.getClient().authorize(activity, new String[]{scope}, false, callback);
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    /**
     * Returns true only when user info exists and holds an access token; missing user info yields
     * false.
     */
    public final boolean isLoggedIn() {
        UserInfo userInfo = this.getClient().getUserInfo();
        Boolean loggedIn;
        if (userInfo != null) {
            if (userInfo.getAccessToken() != null) {
                loggedIn = true;
            } else {
                loggedIn = false;
            }
        } else {
            loggedIn = null;
        }

        boolean result;
        if (loggedIn != null) {
            result = loggedIn;
        } else {
            result = false;
        }

        return result;
    }
}
