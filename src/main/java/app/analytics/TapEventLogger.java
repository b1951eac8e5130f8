/*
 * Process-wide event logger whose state lives in static fields reached through the singleton
 * INSTANCE. initialize must run first: it stores the context and options, fills generalParameters
 * through CommonParameterFiller, starts an OAID or GAID query depending on the region, and starts
 * the play-game tracker; the property, user, flush and logEvent calls throw through
 * ensureInitialized before that. logEvent hands work to the TapEventQueue scheduler, where
 * insertEvent picks a builder by event type, turns the input into a TapEventBean and enqueues it.
 * Common properties, the dynamic-properties provider and the user id are set under a shared lock.
 */
package app.analytics;

import android.content.Context;

import app.tapevent.TapEventQueue;

import com.taptap.sdk.core.TapTapEvent;
import com.taptap.sdk.db.event.model.TapEventBean;
import com.taptap.sdk.kit.internal.exception.TapSdkException;
import com.taptap.sdk.kit.internal.exception.TapSdkNotInitializedException;

import deviceid.DeviceIdHelper;

import event.model.EventType;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.options.TapTapSdkOptions2;

import kotlin.NoWhenBranchMatchedException;

import tracker.playgame.TapEventPlayGameTracker;

import java.util.Arrays;

import purchase.InAppPurchaseManager;

import org.koin.core.Koin;

import org.koin.core.component.KoinComponent;

import app.log.Logger;

public final class TapEventLogger implements KoinComponent {
    /**
     * Counts track events built since the class loaded; the first one gets event_index 1.
     */
    private static long eventIndex = 0;
    private static TapTapEvent.TapEventDynamicProperties dynamicProperties = null;
    public static TapTapSdkOptions2 sdkOptions = null;
    public static Context applicationContext = null;
    /**
     * Current user id, set by setUserId and cleared by clearUser; logEvent$default reads it when
     * the caller omits a user id.
     */
    private static String userId;

    public static final TapEventLogger INSTANCE = new TapEventLogger();

    /**
     * Guards writes to commonProperties, dynamicProperties and userId, and the copy of
     * commonProperties taken while building a track event.
     */
    private static final ReentrantLock lock = new ReentrantLock();

    /**
     * Set to true once by initialize; no code path resets it to false.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);

    private static final AtomicBoolean autoEventEnabled = new AtomicBoolean(false);

    /**
     * Filled once at initialize with device and app descriptors, then merged into every track
     * event.
     */
    private static final JSONObject generalParameters = new JSONObject();

    /**
     * One random id per loaded class, sent as session_uuid by every track event, unlike t_log_id
     * which is new per event.
     */
    private static final String sessionId = UUID.randomUUID().toString();

    /**
     * Properties added by the app that form the first layer of every track event's custom
     * properties.
     */
    private static final JSONObject commonProperties = new JSONObject();

    private TapEventLogger() {
    }

    private final void ensureInitialized() {
        if (!isInitialized()) {
            throw new TapSdkNotInitializedException("The TapEvent has not been initialized successfully, Please call TapTapSdk.init to initialize before calling.");
        }
    }

    /**
     * Builds a device event carrying the type, client id, device id and a properties object
     * holding the SDK version, with the validated caller properties merged in. Invalid caller
     * entries are removed from the caller's own object before the merge.
     */
    private final TapEventBean buildDeviceEvent(EventType eventType, JSONObject properties) throws Exception {
        EventValidator.INSTANCE.assertNotMainThread();
        JSONObject event = new JSONObject();
        JsonObjectsKt.putNonBlankKey(event, "type", eventType.getValue());
        JsonObjectsKt.putNonBlankKey(event, "client_id", getSdkOptions().getClientId());
        JsonObjectsKt.putNonBlankKey(event, "device_id", DeviceIdHelper.INSTANCE.getDeviceId(getApplicationContext()));
        JSONObject eventProperties = JsonObjectsKt.getOrCreateJsonObject(event, "properties");
        JsonObjectsKt.putNonBlankKey(eventProperties, "sdk_version", "4.4.3");
        EventValidator.INSTANCE.checkProperties("DeviceEvent[" + eventType + "] Properties Error", properties);
        JsonObjectsKt.mergeJson(eventProperties, properties, true);
        return new TapEventBean(eventType.getValue(), null, event);
    }

    /**
     * Layers a track event: general parameters from initialize first, then identifiers picked by
     * region, a log id, the session id, a timestamp and a sequence number, and finally the custom
     * properties. checkEventName throws for a bad name before anything is built.
     */
    private final TapEventBean buildTrackEvent(EventType eventType, String name, String userId, boolean isAutomaticallyLog, JSONObject properties) throws Exception {
        JSONObject dynamicProps;
        EventValidator.INSTANCE.assertNotMainThread();
        EventValidator.checkEventName(name);
        JSONObject event = new JSONObject();
        JsonObjectsKt.putNonBlankKey(event, "type", eventType.getValue());
        JsonObjectsKt.putNonBlankKey(event, "name", name);
        JsonObjectsKt.putNonBlankKey(event, "client_id", getSdkOptions().getClientId());
        JsonObjectsKt.putNonBlankKey(event, "device_id", DeviceIdHelper.INSTANCE.getDeviceId(getApplicationContext()));
        JsonObjectsKt.putNonBlankKey(event, "user_id", userId);
        JSONObject eventProperties = JsonObjectsKt.getOrCreateJsonObject(event, "properties");
        JsonObjectsKt.mergeJson$default(eventProperties, generalParameters, false, 2, null);
        DeviceIdHelper deviceIdHelper = DeviceIdHelper.INSTANCE;
        String gid = deviceIdHelper.getGid();
        // A missing gid is replaced with an empty string before it is written.
        if (gid == null) {
            gid = "";
        }
        JsonObjectsKt.putNonBlankKey(eventProperties, "gid", gid);
        // Region 0 adds the OAID, region 1 adds the advertising id as device_id2, and any other
        // value adds neither, matching the split in queryDeviceIds.
        int region = getSdkOptions().getRegion();
        if (region != 0) {
            if (region == 1) {
                DeviceIdHelper.AdvertisingIdInfo advertisingIdInfo = deviceIdHelper.getAdvertisingIdInfo();
                JsonObjectsKt.putNonBlankKey(eventProperties, "device_id2", advertisingIdInfo != null ? advertisingIdInfo.getId() : null);
            }
        } else {
            JsonObjectsKt.putNonBlankKey(eventProperties, "oaid", deviceIdHelper.getOaid());
        }
        JsonObjectsKt.putNonBlankKey(eventProperties, "open_id", deviceIdHelper.getOpenId());
        JsonObjectsKt.putNonBlankKey(eventProperties, "android_id", DeviceIdHelper.getAndroidId(getApplicationContext()));
        JsonObjectsKt.putNonBlankKey(eventProperties, "t_log_id", UUID.randomUUID().toString());
        JsonObjectsKt.putNonBlankKey(eventProperties, "session_uuid", sessionId);
        JsonObjectsKt.putNonBlankKey(eventProperties, "timestamp", Long.valueOf(System.currentTimeMillis()));
        // After two track events, for example, the next one gets event_index 3.
        long index = eventIndex + 1;
        eventIndex = index;
        JsonObjectsKt.putNonBlankKey(eventProperties, "event_index", Long.valueOf(index));
        if (isAutomaticallyLog) {
            JsonObjectsKt.putNonBlankKey(eventProperties, "is_automatically_log", true);
        }
        // Custom properties are assembled in a separate object: common properties copied under the
        // lock, then the dynamic provider's result, then the call's own properties, with the last
        // two each validated just before they are merged.
        JSONObject customProperties = new JSONObject();
        lock.lock();
        try {
            JsonObjectsKt.mergeJson(customProperties, commonProperties, true);
        } finally {
            lock.unlock();
        }
        TapTapEvent.TapEventDynamicProperties tapEventDynamicProperties = dynamicProperties;
        // The dynamic provider is asked afresh for each event; a missing provider or a null result
        // leaves dynamicProps null, which checkProperties accepts.
        if (tapEventDynamicProperties == null || (dynamicProps = tapEventDynamicProperties.getDynamicProperties()) == null) {
            dynamicProps = null;
        }
        EventValidator.INSTANCE.checkProperties("Event[" + name + "] dynamicProperties Error", dynamicProps);
        JsonObjectsKt.mergeJson(customProperties, dynamicProps, true);
        EventValidator.INSTANCE.checkProperties("Event[" + name + "] Properties Error", properties);
        JsonObjectsKt.mergeJson(customProperties, properties, true);
        // This option decides which flag mergeJson gets when the custom properties are laid over
        // the built-in ones.
        if (getSdkOptions().isOverrideBuiltInParameters()) {
            JsonObjectsKt.mergeJson(eventProperties, customProperties, true);
        } else {
            JsonObjectsKt.mergeJson(eventProperties, customProperties, false);
        }
        return new TapEventBean(eventType.getValue(), name, event);
    }

    /**
     * Builds a user event with type, client id, the given user id and the SDK version, plus
     * validated caller properties; unlike track events it carries no general parameters or device
     * ids.
     */
    private final TapEventBean buildUserEvent(EventType eventType, String userId, JSONObject properties) throws Exception {
        EventValidator.INSTANCE.assertNotMainThread();
        JSONObject event = new JSONObject();
        JsonObjectsKt.putNonBlankKey(event, "type", eventType.getValue());
        JsonObjectsKt.putNonBlankKey(event, "client_id", getSdkOptions().getClientId());
        JsonObjectsKt.putNonBlankKey(event, "user_id", userId);
        JSONObject eventProperties = JsonObjectsKt.getOrCreateJsonObject(event, "properties");
        JsonObjectsKt.putNonBlankKey(eventProperties, "sdk_version", "4.4.3");
        EventValidator.INSTANCE.checkProperties("UserEvent[" + eventType + "] Properties Error", properties);
        JsonObjectsKt.mergeJson(eventProperties, properties, true);
        return new TapEventBean(eventType.getValue(), null, event);
    }

    /**
     * Requires sdkOptions to be set already, since fillParameters reads it.
     */
    private final void initGeneralParameters(Context context) {
        CommonParameterFiller.INSTANCE.fillParameters(context, generalParameters);
        Logger.debug("TapEventLogger", "init generalParameter = \n" + generalParameters);
    }

    /**
     * Starts an id query chosen by region; both callbacks only log the result.
     */
    private final void queryDeviceIds() {
        int region = getSdkOptions().getRegion();
        if (region != 0) {
            if (region == 1) {
                DeviceIdHelper.INSTANCE.queryGaid(GaidQueryCallback.INSTANCE);
                return;
            }
            return;
        }
        DeviceIdHelper.INSTANCE.queryOaid(OaidQueryCallback.INSTANCE);
    }

    /**
     * Synchronized and guarded by compareAndSet, so only the first call has any effect and a later
     * call with different options is silently ignored. The context and options are stored before
     * initGeneralParameters and queryDeviceIds because both read the options.
     */
    public static final synchronized void initialize(Context context, TapTapSdkOptions2 option) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(option, "option");
        if (!initialized.compareAndSet(false, true)) {
            return;
        }
        Logger.info("TapTapSdk", "TapEvent initialize start");
        TapEventLogger tapEventLogger = INSTANCE;
        tapEventLogger.setApplicationContext(context);
        tapEventLogger.setSdkOptions(option);
        tapEventLogger.initGeneralParameters(context);
        tapEventLogger.queryDeviceIds();
        TapEventPlayGameTracker.INSTANCE.start();
        Logger.info("TapTapSdk", "TapEvent initialize end");
    }

    private final boolean isInitialized() {
        return initialized.get();
    }

    /**
     * Runs on the TapEventQueue scheduler. An exception while building means nothing is enqueued
     * and it is only logged. The log line names the event only when the name is non-empty, ending
     * for example in eventName[level_up].
     */
    private static final void insertEvent(final EventType eventType, final String eventName, final String userId, final boolean isAutomaticallyLog, final JSONObject properties) {
        Intrinsics.checkNotNullParameter(eventType, "$eventType");
        try {
            TapEventBean bean;
            switch (eventType) {
                case TRACK:
                    bean = INSTANCE.buildTrackEvent(eventType, eventName, userId, isAutomaticallyLog, properties);
                    break;
                case DEVICE_INITIALISE:
                case DEVICE_UPDATE:
                case DEVICE_ADD:
                    bean = INSTANCE.buildDeviceEvent(eventType, properties);
                    break;
                case USER_INITIALISE:
                case USER_UPDATE:
                case USER_ADD:
                    bean = INSTANCE.buildUserEvent(eventType, userId, properties);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            Logger.info("TapTapSdk", "TapEvent insert event waiting to be send , eventType[" + eventType + ']' + ((eventName == null || eventName.length() == 0) ? "" : " eventName[" + eventName + "]") + '.');
            TapEventQueue.enqueueEvent(bean);
        } catch (Exception e) {
            Logger.error("TapEventLogger", e);
        }
    }

    /**
     * Fills in the user id when bit 16 of mask is set, meaning the caller left eventUserId out;
     * the id is read now, at call time, not when the event is built later. With mask 0 the given
     * value is kept, even null.
     */
    public static void logEvent$default(TapEventLogger tapEventLogger, EventType eventType, String eventName, boolean isAutomaticallyLog, JSONObject properties, String eventUserId, int mask, Object marker) {
        if ((mask & 16) != 0) {
            eventUserId = userId;
        }
        tapEventLogger.logEvent(eventType, eventName, isAutomaticallyLog, properties, eventUserId);
    }

    /**
     * Throws when no non-empty user id is set; checkUserSetFor does the same with the calling
     * method's name in the message.
     */
    public final void checkUserSet() {
        String currentUserId = userId;
        if (currentUserId == null || currentUserId.length() == 0) {
            throw new TapSdkException("TapTapEvent setUser method not called, please call setUser method first");
        }
    }

    public final void checkUserSetFor(String methodName) {
        Intrinsics.checkNotNullParameter(methodName, "methodName");
        String currentUserId = userId;
        if (currentUserId == null || currentUserId.length() == 0) {
            throw new TapSdkException(methodName + " method called error, TapEvent.setUser method not called, please call setUser method first.");
        }
    }

    /**
     * Validates first, so invalid entries are removed from the caller's object, then merges the
     * rest into the shared common properties under the lock.
     */
    public final void addCommonProperties(JSONObject properties) throws JSONException {
        ensureInitialized();
        lock.lock();
        try {
            Logger.debug("TapEventLogger", "addCommonProperties = \n" + properties);
            EventValidator.INSTANCE.checkProperties("addCommonProperties Error", properties);
            JsonObjectsKt.mergeJson(commonProperties, properties, true);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    /**
     * Writes straight into the shared common properties without the EventValidator checks that
     * addCommonProperties applies.
     */
    public final void addCommonProperty(String key, Object value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        ensureInitialized();
        lock.lock();
        try {
            Logger.debug("TapEventLogger", "addCommonProperty key = " + key + ", value = " + value);
            JsonObjectsKt.putNonBlankKey(commonProperties, key, value);
        } finally {
            lock.unlock();
        }
    }

    public final void clearCommonProperties() {
        ensureInitialized();
        lock.lock();
        try {
            Logger.debug("TapEventLogger", "clearAllCommonProperties");
            // Empties the shared object in place through its key iterator, since the field is
            // final and track events copy from it under the same lock.
            Iterator keys = commonProperties.keys();
            Intrinsics.checkNotNullExpressionValue(keys, "keys");
            while (keys.hasNext()) {
                keys.next();
                keys.remove();
            }
        } finally {
            lock.unlock();
        }
    }

    public final void clearCommonProperty(String... keys) {
        Intrinsics.checkNotNullParameter(keys, "keys");
        ensureInitialized();
        lock.lock();
        try {
            Logger.debug("TapEventLogger", "clearCommonProperty = " + Arrays.toString(keys));
            // Keys that are not present are ignored by JSONObject.remove.
            for (String key : keys) {
                commonProperties.remove(key);
            }
        } finally {
            lock.unlock();
        }
    }

    public final void clearUser() {
        ensureInitialized();
        lock.lock();
        try {
            Logger.debug("TapEventLogger", "clearUser");
            // Only clears the stored id; later logEvent$default calls then pass a null user id,
            // and checkUserSet throws.
            userId = null;
        } finally {
            lock.unlock();
        }
    }

    public final void flush() {
        ensureInitialized();
        Logger.debug("TapEventLogger", "flush");
        TapEventQueue.INSTANCE.flushAsync();
    }

    /**
     * Throws Kotlin's UninitializedPropertyAccessException when read before initialize stores a
     * context; the trailing return is never reached.
     */
    public final Context getApplicationContext() {
        Context context = applicationContext;
        if (context != null) {
            return context;
        }
        Intrinsics.throwUninitializedPropertyAccessException("applicationContext");
        return null;
    }

    /**
     * Same contract as getApplicationContext, for the options stored by initialize.
     */
    public final TapTapSdkOptions2 getSdkOptions() {
        TapTapSdkOptions2 tapTapSdkOptions2 = sdkOptions;
        if (tapTapSdkOptions2 != null) {
            return tapTapSdkOptions2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sdkOptions");
        return null;
    }

    /**
     * Only initialization is checked here; validation and building happen later on the scheduler
     * thread, so failures there surface on that thread, not to this caller. The properties object
     * is handed over as is and may have entries removed from it later.
     */
    public final void logEvent(final EventType eventType, final String eventName, final boolean isAutomaticallyLog, final JSONObject properties, final String userId) {
        Intrinsics.checkNotNullParameter(eventType, "eventType");
        ensureInitialized();
        Logger.debug("TapEventLogger", "logEventInner eventType = " + eventType + " , eventName = " + eventName + " , properties = \n" + properties);
        TapEventQueue.getScheduler().execute(new Runnable() {
            @Override
            public final void run() {
                TapEventLogger.insertEvent(eventType, eventName, userId, isAutomaticallyLog, properties);
            }
        });
    }

    /**
     * The provider is stored, not called; buildTrackEvent calls it for each event, and passing
     * null removes it.
     */
    public final void registerDynamicProperties(TapTapEvent.TapEventDynamicProperties tapEventDynamicProperties) {
        ensureInitialized();
        lock.lock();
        try {
            Logger.debug("TapEventLogger", "registerDynamicProperties");
            dynamicProperties = tapEventDynamicProperties;
        } finally {
            lock.unlock();
        }
    }

    public final void setApplicationContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        applicationContext = context;
    }

    /**
     * Does nothing when the flag already has the requested value. Enabling with region 1 and
     * automatic IAP events on also turns on InAppPurchaseManager; disabling leaves it untouched.
     */
    public final void setAutoEventEnable(boolean enable) {
        if (autoEventEnabled.get() == enable) {
            return;
        }
        autoEventEnabled.set(enable);
        Logger.debug("TapEventLogger", "autoEventEnable = " + enable);
        TapEventPlayGameTracker.INSTANCE.setInForeground(enable);
        if (getSdkOptions().getRegion() == 1 && enable && getSdkOptions().isAutoIAPEventEnabled()) {
            Logger.debug("TapEventLogger", "InAppPurchaseManager setEnable true");
            InAppPurchaseManager.setEnable(true);
        }
        Logger.info("TapTapSdk", "TapEvent setAutoEventEnable = " + enable);
    }

    public final void setSdkOptions(TapTapSdkOptions2 tapTapSdkOptions2) {
        Intrinsics.checkNotNullParameter(tapTapSdkOptions2, "<set-?>");
        sdkOptions = tapTapSdkOptions2;
    }

    /**
     * Stored under the lock; it applies to every logEvent$default call made after this.
     */
    public final void setUserId(String userId) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        ensureInitialized();
        lock.lock();
        try {
            Logger.debug("TapEventLogger", "setUserId = " + userId);
            TapEventLogger.userId = userId;
        } finally {
            lock.unlock();
        }
    }
}
