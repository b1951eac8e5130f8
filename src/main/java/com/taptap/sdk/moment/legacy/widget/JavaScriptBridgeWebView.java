/*
 * Runs a two-way message bridge between the page and native code. Page calls arrive on the
 * WebView's background bridge thread and are posted to the main thread, where dispatch parses the
 * JSON and runs the named handler. Outgoing messages, handler responses included, go into a locked
 * outbox. The page is then nudged to pull them with fetchMessages, which drains the whole queue in
 * one step. Handlers must be registered before the page calls them, because a call to an unknown
 * name is dropped.
 */
package com.taptap.sdk.moment.legacy.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.log.Logger;

/**
 * A WebView whose page calls named native handlers and receives their responses and native events.
 *
 * <p>Wire form, through the JavaScript interface {@code window.NativeBridge}:
 * <ul>
 * <li>page to native: {@code NativeBridge.call(name, dataJson, callbackId)}; dataJson is JSON text
 * (object, array, string, number, boolean or null), callbackId any string, or null for no response.
 * The handler runs on the main thread.</li>
 * <li>native to page: each message is queued and the page is told with
 * {@code window.NativeBridge_onMessages && NativeBridge_onMessages()}; the page then reads the queue
 * with {@code NativeBridge.fetchMessages()}, a JSON array of messages:
 * {@code {"type":"response","callbackId":id,"data":..}} for a handler's response,
 * {@code {"type":"event","name":..,"data":..}} for {@link #sendEvent},
 * {@code {"type":"dom","name":..}} for {@link #dispatchEvent} (a DOM event on window).</li>
 * </ul>
 */
public class JavaScriptBridgeWebView extends WebView {
    public static final String INTERFACE_NAME = "NativeBridge";
    private static final String TAG = "JavaScriptBridgeWebView";

    public interface MessageHandler {
        void handle(Object data, ResponseCallback callback) throws JSONException;
    }

    public interface ResponseCallback {
        void onResult(Object result);
    }

    /** Marker for the bridge's callback objects. */
    public interface BridgeCallback {
    }

    /**
     * Insertion-ordered, so the name list follows registration order; registering the same name
     * again replaces the earlier handler.
     */
    private final Map<String, MessageHandler> handlers = new LinkedHashMap<>();
    /**
     * Filled by post and drained by fetchMessages on the bridge thread; both sides lock the list.
     */
    private final List<JSONObject> outbox = new ArrayList<>();
    /**
     * Moves page calls and script evaluation onto the main thread, where WebView must be used.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public JavaScriptBridgeWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public JavaScriptBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bridge needs scripts to run; DOM storage is enabled for pages that use local
        // storage.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // Exposes PageInterface to the page as window.NativeBridge; only its @JavascriptInterface
        // methods can be called.
        addJavascriptInterface(new PageInterface(), INTERFACE_NAME);
    }

    public void registerHandler(String name, MessageHandler handler) {
        handlers.put(name, handler);
    }

    public List<String> getRegisteredHandlerNameList() {
        // Returns a copy, so callers can't change the registry through it.
        return new ArrayList<>(handlers.keySet());
    }

    /** Sends an event with data (a JSONObject, JSON text or a plain value) to the page. */
    public void sendEvent(String name, Object data) {
        post("event", "name", name, data);
    }

    /** Fires a DOM event of that name on the page's window. */
    public void dispatchEvent(String name) {
        post("dom", "name", name, null);
    }

    private void post(String type, String key, String value, Object data) {
        JSONObject message = new JSONObject();
        try {
            // put returns the object, which lets type and the keyed value chain; null data is left
            // out, so the message has no data field.
            message.put("type", type).put(key, value);
            if (data != null) message.put("data", data);
        } catch (JSONException e) {
            // Values JSONObject can't hold, such as a NaN double, end here, and the message is
            // dropped after logging.
            Logger.e(TAG, "bad data for the page", e);
            return;
        }
        synchronized (outbox) {
            outbox.add(message);
        }
        // Sends one nudge per message: with three queued, the first fetch returns all three and
        // the next two return an empty array. Without a page listener the guard skips the call,
        // and the messages stay queued.
        mainHandler.post(() -> evaluateJavascript("window.NativeBridge_onMessages && NativeBridge_onMessages()", null));
    }

    private void dispatch(String name, String data, String callbackId) {
        MessageHandler handler = handlers.get(name);
        // An unknown name is logged and dropped, and no response is sent.
        if (handler == null) {
            Logger.w(TAG, "no handler " + name);
            return;
        }
        try {
            // Null or blank text gives null; otherwise one JSON value is read, so "42" gives the
            // Integer 42 and "[1]" a JSONArray.
            Object value = data == null || data.trim().isEmpty() ? null : new JSONTokener(data).nextValue();
            // A JSON null reaches the handler as Java null. The callback posts a response only
            // when the page gave a callbackId, and each call to it posts one response.
            handler.handle(value == JSONObject.NULL ? null : value, result -> {
                if (callbackId != null) post("response", "callbackId", callbackId, result);
            });
        } catch (JSONException e) {
            // Both parse errors and JSONExceptions thrown by the handler land here, and no
            // response is sent.
            Logger.e(TAG, "handler " + name + " failed", e);
        }
    }

    /** What the page's script calls. */
    public final class PageInterface {
        @JavascriptInterface
        public void call(String name, String data, String callbackId) {
            // Runs on the WebView's bridge thread, so the work is posted to the main thread before
            // any handler sees it.
            mainHandler.post(() -> dispatch(name, data, callbackId));
        }

        @JavascriptInterface
        public String fetchMessages() {
            synchronized (outbox) {
                // Copy and clear happen under one lock, so a message posted meanwhile lands in the
                // next fetch, neither lost nor sent twice.
                JSONArray messages = new JSONArray(outbox);
                outbox.clear();
                return messages.toString();
            }
        }
    }
}
