// Stand-in for React Native's Android library (an AAR with native JavaScript engines that can't run
// here): just the members this app uses.
package com.facebook.react.bridge;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map as JavaScript passes and receives it: numbers are doubles, nested objects are maps. Like
 * React Native's native map, a missing key throws NoSuchKeyException and a value of another type
 * throws ClassCastException.
 */
public class JavaOnlyMap implements WritableMap {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public static JavaOnlyMap fromJson(JSONObject json) throws JSONException {
        JavaOnlyMap map = new JavaOnlyMap();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            if (value == JSONObject.NULL) value = null;
            else if (value instanceof Number) value = ((Number) value).doubleValue();
            else if (value instanceof JSONObject) value = fromJson((JSONObject) value);
            map.values.put(key, value);
        }
        return map;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object value = e.getValue();
            json.put(e.getKey(), value == null ? JSONObject.NULL
                    : value instanceof JavaOnlyMap ? ((JavaOnlyMap) value).toJson() : value);
        }
        return json;
    }

    private Object value(String name) {
        if (!values.containsKey(name)) throw new NoSuchKeyException(name);
        return values.get(name);
    }

    private <T> T nonNull(String name, Class<T> type) {
        Object value = value(name);
        if (value == null) throw new NoSuchKeyException(name);
        return type.cast(value);
    }

    @Override public boolean hasKey(String name) { return values.containsKey(name); }
    /**
     * A missing key reads as null here, whereas React Native's native map throws
     * NoSuchKeyException for it.
     */
    @Override public boolean isNull(String name) { return values.get(name) == null; }
    @Override public String getString(String name) { return (String) value(name); }
    @Override public int getInt(String name) { return nonNull(name, Number.class).intValue(); }
    @Override public double getDouble(String name) { return nonNull(name, Number.class).doubleValue(); }
    @Override public boolean getBoolean(String name) { return nonNull(name, Boolean.class); }
    @Override public ReadableMap getMap(String name) { return (ReadableMap) value(name); }

    @Override
    public ReadableType getType(String name) {
        Object value = value(name);
        if (value == null) return ReadableType.Null;
        if (value instanceof Boolean) return ReadableType.Boolean;
        if (value instanceof Number) return ReadableType.Number;
        if (value instanceof String) return ReadableType.String;
        // Any other value, including a JSONArray kept by fromJson, reports Map here, though React
        // Native reports Array for arrays.
        return ReadableType.Map;
    }

    @Override
    public ReadableMapKeySetIterator keySetIterator() {
        Iterator<String> keys = values.keySet().iterator();
        return new ReadableMapKeySetIterator() {
            @Override public boolean hasNextKey() { return keys.hasNext(); }
            @Override public String nextKey() { return keys.next(); }
        };
    }

    @Override public void putString(String key, String value) { values.put(key, value); }
    @Override public void putInt(String key, int value) { values.put(key, (double) value); }
    @Override public void putDouble(String key, double value) { values.put(key, value); }
    @Override public void putBoolean(String key, boolean value) { values.put(key, value); }
    @Override public void putNull(String key) { values.put(key, null); }
    @Override public void putMap(String key, ReadableMap value) { values.put(key, value); }

    @Override
    public String toString() {
        try {
            return toJson().toString();
        } catch (JSONException e) {
            return values.toString();
        }
    }
}
