/*
 * Static helpers that turn app events into calls on the shared TapEventLogger, each choosing an
 * EventType and, for TRACK events, an event name and flag. Device and user profile reports pass
 * their properties straight through; the user ones first call checkUserSetFor with a label naming
 * the operation. Purchase reports merge order fields into the purchase's own properties or into a
 * new object when it has none. Play durations arrive in milliseconds, are sent as whole seconds,
 * and are dropped when under one second.
 */
package app.tapevent;

import app.analytics.JsonObjectsKt;
import app.analytics.TapEventLogger;

import com.taptap.sdk.core.TapTapPurchasedEvent;

import event.model.EventType;
import event.model.UserDurationBean;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds no state; INSTANCE is needed only to call reportPurchaseTracked, the one instance method.
 */
public final class AnalyticsEvents {
    public static final AnalyticsEvents INSTANCE = new AnalyticsEvents();

    private AnalyticsEvents() {
    }

    /**
     * Profile events such as DEVICE_ADD send no event name and pass false as the flag; properties
     * go to the logger as given, with no null check here.
     */
    public static final void reportDeviceAdd(JSONObject properties) {
        TapEventLogger.logEvent$default(TapEventLogger.INSTANCE, EventType.DEVICE_ADD, null, false, properties, null, 16, null);
    }

    public static final void reportDeviceInitialise(JSONObject properties) {
        TapEventLogger.logEvent$default(TapEventLogger.INSTANCE, EventType.DEVICE_INITIALISE, null, false, properties, null, 16, null);
    }

    public static final void reportDeviceUpdate(JSONObject properties) {
        TapEventLogger.logEvent$default(TapEventLogger.INSTANCE, EventType.DEVICE_UPDATE, null, false, properties, null, 16, null);
    }

    /**
     * Login reports are TRACK events with the flag true, unlike the profile events above.
     */
    public static final void reportUserLogin(JSONObject properties) {
        TapEventLogger.logEvent$default(TapEventLogger.INSTANCE, EventType.TRACK, "user_login", true, properties, null, 16, null);
    }

    public static final void reportDeviceLogin(JSONObject properties) {
        TapEventLogger.logEvent$default(TapEventLogger.INSTANCE, EventType.TRACK, "device_login", true, properties, null, 16, null);
    }

    public static final void reportPlayDuration(long duration) {
        try {
            // Integer division truncates: 1999 ms gives 1 second and 999 ms gives 0, which skips
            // the report, as does any negative duration.
            long seconds = duration / 1000;
            if (seconds > 0) {
                JSONObject properties = new JSONObject();
                properties.put("duration", seconds);
                TapEventLogger.logEvent$default(TapEventLogger.INSTANCE, EventType.TRACK, "device_play_game", true, properties, null, 16, null);
            }
        } catch (Throwable thrown) {
            // JSONObject.put declares the checked JSONException; it is rethrown unchanged without
            // a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    public static final void reportUserAdd(JSONObject properties) {
        // checkUserSetFor runs before the event is logged, so whatever it does happens first for
        // each user profile report.
        TapEventLogger.INSTANCE.checkUserSetFor("userAdd");
        TapEventLogger.logEvent$default(TapEventLogger.INSTANCE, EventType.USER_ADD, null, false, properties, null, 16, null);
    }

    public static final void reportUserInitialise(JSONObject properties) {
        TapEventLogger.INSTANCE.checkUserSetFor("userInitialise");
        TapEventLogger.logEvent$default(TapEventLogger.INSTANCE, EventType.USER_INITIALISE, null, false, properties, null, 16, null);
    }

    public static final void reportUserUpdate(JSONObject properties) {
        TapEventLogger.INSTANCE.checkUserSetFor("userUpdate");
        TapEventLogger.logEvent$default(TapEventLogger.INSTANCE, EventType.USER_UPDATE, null, false, properties, null, 16, null);
    }

    public static final void reportPurchase(TapTapPurchasedEvent purchasedEvent) {
        Intrinsics.checkNotNullParameter(purchasedEvent, "purchasedEvent");
        // Fields are added to the object returned by getProperties, or to a fresh object when that
        // returns null.
        JSONObject properties = purchasedEvent.getProperties();
        if (properties == null) {
            properties = new JSONObject();
        }
        JsonObjectsKt.putNonBlankKey(properties, "order_id", purchasedEvent.getOrderId());
        JsonObjectsKt.putNonBlankKey(properties, "product", purchasedEvent.getProductName());
        JsonObjectsKt.putNonBlankKey(properties, "amount", purchasedEvent.getAmount());
        JsonObjectsKt.putNonBlankKey(properties, "currency_type", purchasedEvent.getCurrencyType());
        JsonObjectsKt.putNonBlankKey(properties, "payment", purchasedEvent.getPaymentMethod());
        // Purchases are TRACK events named "charge", sent here with the flag false.
        TapEventLogger.logEvent$default(TapEventLogger.INSTANCE, EventType.TRACK, "charge", false, properties, null, 16, null);
    }

    /**
     * Same fields as reportPurchase. It differs only in passing true to logEvent and
     * in being an instance method.
     */
    public final void reportPurchaseTracked(TapTapPurchasedEvent purchasedEvent) {
        Intrinsics.checkNotNullParameter(purchasedEvent, "purchasedEvent");
        JSONObject properties = purchasedEvent.getProperties();
        if (properties == null) {
            properties = new JSONObject();
        }
        JsonObjectsKt.putNonBlankKey(properties, "order_id", purchasedEvent.getOrderId());
        JsonObjectsKt.putNonBlankKey(properties, "product", purchasedEvent.getProductName());
        JsonObjectsKt.putNonBlankKey(properties, "amount", purchasedEvent.getAmount());
        JsonObjectsKt.putNonBlankKey(properties, "currency_type", purchasedEvent.getCurrencyType());
        JsonObjectsKt.putNonBlankKey(properties, "payment", purchasedEvent.getPaymentMethod());
        TapEventLogger.logEvent$default(TapEventLogger.INSTANCE, EventType.TRACK, "charge", true, properties, null, 16, null);
    }

    /**
     * Each bean becomes its own play_game event tied to that bean's user id; a null list reports
     * nothing, and a bean under one second, e.g. 800 ms, is skipped while 2500 ms is sent as 2.
     */
    public static final void reportPlaySessions(List<UserDurationBean> durationList) {
        try {
            if (durationList != null) {
                Iterator<UserDurationBean> it = durationList.iterator();
                while (it.hasNext()) {
                    UserDurationBean duration = it.next();
                    long seconds = duration.getDuration() / 1000;
                    if (seconds > 0) {
                        JSONObject properties = new JSONObject();
                        properties.put("duration", seconds);
                        // Unlike the other helpers this calls logEvent directly, so the user id
                        // can be passed as the last argument.
                        TapEventLogger.INSTANCE.logEvent(EventType.TRACK, "play_game", true, properties, duration.getUserId());
                    }
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and never fails at runtime, so the original throwable
        // propagates; the method never returns, which is why callers can write throw around it.
        throw (T) thrown;
    }
}
