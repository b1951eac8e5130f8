/*
 * Turns JavaScript bridge maps into TapTap analytics calls. sendEvent stamps the shared
 * reportTime, then routes "login" to setUser, "charge" to reportPurchase and any other name to
 * reportEvent. Each of these builds a JSON object that starts with syEventId and syReportTime and
 * copies only String and Number entries from the map. initializeUser and updateUser copy entries
 * the same way but without the two sy fields. JSON errors are logged and swallowed, so callers get
 * no failure signal.
 */
package app.tapsdk;

import android.util.Log;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.taptap.sdk.core.TapTapEvent;
import com.taptap.sdk.core.TapTapPurchasedEvent;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于处理TapTap事件上报
 * **/
public class TapEventReporter {
    //登录事件设置用户
    private void setUser(ReadableMap eventData) throws JSONException {
        // A null map reports nothing; a null userId is sent as an empty string, and userId is also
        // copied into the properties by the loop below.
        if (eventData!=null) {
            String userId = eventData.getString("userId");
            JSONObject dest = new JSONObject();
            dest.put("syEventId", eventId);
            dest.put("syReportTime", reportTime);
            ReadableMapKeySetIterator iterator = eventData.keySetIterator();
            while (iterator.hasNextKey()) {
                String key = iterator.nextKey();
                ReadableType type = eventData.getType(key);
                // Only String and Number entries are copied, and numbers become doubles, so 3 is
                // stored as 3.0; map keys named syEventId or syReportTime overwrite the stamped
                // values because they are put afterwards.
                switch (type) {
                    case String -> {
                        dest.put(key, eventData.getString(key));
                    }
                    case Number -> {
                        dest.put(key, eventData.getDouble(key));
                    }
                }
            }
            TapTapEvent.setUserId(userId == null ? "" : userId, dest);
        }
    }

    //充值事件
    private void reportPurchase(ReadableMap eventData) throws JSONException {
        //orderId, productNames, price, currency, payChannel
        if (eventData!=null) {
            // These five fields are read by name and are also copied into customProperties by the
            // loop below, which iterates every key.
            String orderId = eventData.getString("orderId");
            String productNames = eventData.getString("productNames");
            double totalPrice = eventData.getDouble("price");
            String currency = eventData.getString("currency");
            String channel = eventData.getString("payChannel");
            JSONObject customProperties = new JSONObject();
            customProperties.put("syEventId", eventId);
            customProperties.put("syReportTime", reportTime);
            //遍历其它参数
            ReadableMapKeySetIterator iterator = eventData.keySetIterator();
            while (iterator.hasNextKey()) {
                String key = iterator.nextKey();
                ReadableType type = eventData.getType(key);
                switch (type) {
                    case String -> {
                        customProperties.put(key, eventData.getString(key));
                    }
                    case Number -> {
                        customProperties.put(key, eventData.getDouble(key));
                    }
                }
            }
            TapTapPurchasedEvent event = new TapTapPurchasedEvent(
                    orderId, productNames, totalPrice, currency, channel, customProperties);
            TapTapEvent.logPurchasedEvent(event);
        }
    }
    //其它事件
    private void reportEvent(String event, ReadableMap eventData) throws JSONException {
        // The sy fields are added even when eventData is null, so the event is always logged with
        // at least those two properties.
        JSONObject dest = new JSONObject();
        dest.put("syEventId", eventId);
        dest.put("syReportTime", reportTime);
        if (eventData != null && event != null) {
            ReadableMapKeySetIterator iterator = eventData.keySetIterator();
            while (iterator.hasNextKey()) {
                String key = iterator.nextKey();
                ReadableType type = eventData.getType(key);
                switch (type) {
                    case String -> {
                        dest.put(key, eventData.getString(key));
                    }
                    case Number -> {
                        dest.put(key, eventData.getDouble(key));
                    }
                }
            }
        }
        TapTapEvent.logEvent(event, dest);
    }

    /**
     * Both are static and shared by every instance; this class only reads eventId, while each
     * sendEvent call rewrites reportTime.
     */
    public static String eventId = "";
    public static String reportTime = "";
    public void sendEvent(String event, ReadableMap eventData) {

        // Uses the default locale and time zone, and is updated even when event is null and
        // nothing is sent.
        reportTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        Log.d("TapTapEventHelper", "sendEvent: " + event + ":" + eventId + ":" + reportTime);
        if (event != null) {
            //不做缓存，使用时直接执行
            try {
                // A String switch matches with equals, so names are case-sensitive and "Login"
                // goes to reportEvent.
                switch (event) {
                    case "login" -> {
                        setUser(eventData);
                    }
                    case "charge" -> {
                        reportPurchase(eventData);
                    }
                    default -> {
                        reportEvent(event, eventData);
                    }
                }

            } catch (JSONException e) {
                Log.e("TapTapEventHelper", "sendEvent: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    public void initializeUser(ReadableMap eventData) {
        try {
            JSONObject props = new JSONObject();
            if (eventData != null) {
                ReadableMapKeySetIterator iterator = eventData.keySetIterator();
                while (iterator.hasNextKey()) {
                    String key = iterator.nextKey();
                    ReadableType type = eventData.getType(key);
                    switch (type) {
                        case String -> {
                            props.put(key, eventData.getString(key));
                        }
                        case Number -> {
                            props.put(key, eventData.getDouble(key));
                        }
                    }
                }
            }
            // An absent map still makes the call, sending an empty object.
            TapTapEvent.userInitialize(props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void updateUser(ReadableMap eventData) {
        try {
            JSONObject props = new JSONObject();
            if (eventData != null) {
                ReadableMapKeySetIterator iterator = eventData.keySetIterator();
                while (iterator.hasNextKey()) {
                    String key = iterator.nextKey();
                    ReadableType type = eventData.getType(key);
                    switch (type) {
                        case String -> {
                            props.put(key, eventData.getString(key));
                        }
                        case Number -> {
                            props.put(key, eventData.getDouble(key));
                        }
                    }
                }
            }
            // The copying rules are the same as in initializeUser; only the TapTapEvent call
            // differs.
            TapTapEvent.userUpdate(props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
