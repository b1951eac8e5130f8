/*
 * Holds one optional listener in a volatile field and forwards tracked events to it; with no
 * listener set, events are dropped. Setting a listener replaces the previous one.
 */
package app.moment.util;

import java.util.Collections;
import java.util.Map;

/** Passes the moment page's events (names ending in ".moment.taptap.action") to one listener. */
public final class EventTracker {
    public interface Listener {
        void onEvent(String event, Map<String, String> params);
    }

    private static final EventTracker INSTANCE = new EventTracker();
    private volatile Listener listener;

    private EventTracker() {
    }

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }

    public void trackEvent(String event) {
        // Events without parameters pass an immutable empty map, so listeners never receive null
        // parameters from this path.
        trackEventWithParams(event, Collections.emptyMap());
    }

    public void trackEventWithParams(String event, Map<String, String> params) {
        // The field is read into a local once, so a concurrent clearListener between the check and
        // the call cannot lead to a call on null.
        Listener current = listener;
        if (current != null) current.onEvent(event, params);
    }
}
