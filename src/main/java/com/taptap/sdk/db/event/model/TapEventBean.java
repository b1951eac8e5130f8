/*
 * Queue entry for one event; its JSON is held as text, which keeps the bean Serializable.
 */
package com.taptap.sdk.db.event.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/** One built event waiting in the event queue; it is stored as its JSON text. */
public final class TapEventBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String type;
    private final String name;
    private final String event;

    public TapEventBean(String type, String name, JSONObject event) {
        this.type = type;
        this.name = name;
        // Converting at construction fixes the content, so later edits to the passed JSONObject
        // don't reach the queue.
        this.event = event.toString();
    }

    /** The whole event as it is uploaded. */
    public JSONObject getProperties() {
        // Parses the text again on every call, so each caller gets its own JSONObject; a parse
        // failure is rethrown unchecked.
        try {
            return new JSONObject(event);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
