/*
 * Recursively turns a JSONObject into a HashMap and a JSONArray into an ArrayList, mapping
 * JSONObject.NULL to Java null and leaving other values as org.json returns them.
 */
package ad.json;

import fg.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *   <p>Converts org.json objects and arrays into plain maps and lists.</p>
 */
public final class JsonConverter {
    public static final JsonConverter INSTANCE;

    private JsonConverter() {
    }

    /**
     * Walks indices in order, so list positions match the array; nested arrays recurse here and
     * nested objects go through toMap.
     */
    private final List<Object> toList(JSONArray jsonArray) throws JSONException {

        List<Object> list = new ArrayList<>();
        int count = jsonArray.length();
        for (int i = 0; i < count; ++i) {
            Object value = jsonArray.get(i);
            value = JSONObject.NULL.equals(value) ? null : value;
            value = value instanceof JSONArray ? this.toList((JSONArray) value) : value;
            if (value instanceof JSONObject) {
                value = INSTANCE.toMap((JSONObject) value);
            }

            list.add(value);
        }

        return list;
    }

    public final Map<String, Object> toMap(JSONObject jsonObject) throws JSONException {
        Intrinsics.f(jsonObject, "<this>");
        Map<String, Object> result = new HashMap<>();
        Iterator keys = jsonObject.keys();

        while (keys.hasNext()) {
            String key = (String) keys.next();
            Intrinsics.e(key, "key");
            Object converted;
            Object value = jsonObject.get(key);
            // A JSON null keeps its key with a null value instead of dropping it; for example
            // {"a":null,"b":[1,{"c":2}]} yields a=null and b=[1,{c=2}].
            if (value == null ? true : Intrinsics.a(value, JSONObject.NULL)) {
                converted = null;
            } else {
                if (value instanceof JSONObject) {
                    converted = INSTANCE.toMap((JSONObject) value);
                    result.put(key, converted);
                    continue;
                }
                // Scalars are fetched again by key, which gives the same value as the first get.
                converted = value instanceof JSONArray ? this.toList((JSONArray) value) : jsonObject.get(key);
            }
            result.put(key, converted);
        }

        return result;
    }

    static {
        INSTANCE = new JsonConverter();
    }
}
