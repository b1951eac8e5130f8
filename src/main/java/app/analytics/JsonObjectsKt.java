/*
 * Reads and writes nested org.json objects. getOrCreateJsonObject returns the child object under a
 * key, adding an empty one when the key is absent. mergeJson copies another object's entries into
 * a receiver and keeps existing keys unless override is set. Every write goes through
 * putNonBlankKey, so entries with a null or empty key are dropped. mergeJson$default uses false
 * for override when bit 2 of the mask is set.
 */
package app.analytics;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

import org.json.JSONObject;

public final class JsonObjectsKt {
   /**
    * The returned child is the instance stored in jsonObject, so later puts into it also show up
    * in the parent.
    */
   public static final JSONObject getOrCreateJsonObject(JSONObject jsonObject, String key) throws Exception {
      Intrinsics.checkNotNullParameter(jsonObject, "<this>");
      Intrinsics.checkNotNullParameter(key, "key");
      JSONObject child;
      if (jsonObject.has(key)) {
         Object value = jsonObject.get(key);
         // A key that holds a non-object value, such as a string, a number or JSONObject.NULL,
         // raises an error instead of being replaced.
         if (!(value instanceof JSONObject)) {
            throw new Exception("This JSONObject contains a key whose value is not of the JSONObject type");
         }
         child = (JSONObject)value;
      } else {
         child = new JSONObject();
         jsonObject.put(key, child);
      }
      return child;
   }

   public static final void mergeJson(JSONObject receiver, JSONObject jsonObject, boolean override) {
      Intrinsics.checkNotNullParameter(receiver, "<this>");
      if (jsonObject != null) {
         try {
            Iterator keys = jsonObject.keys();

            while (keys.hasNext()) {
               String key = (String)keys.next();
               Object value = jsonObject.get(key);
               // Existing keys win unless override is true; for example, receiver {a:1} merged
               // with {a:2,b:3} and override false gives {a:1,b:3}.
               if (!receiver.has(key) || override) {
                  Intrinsics.checkNotNullExpressionValue(value, "jsonObject.get(key)");
                  putNonBlankKey(receiver, key, value);
               }
            }
         } catch (Exception e) {
            // A failure stops the merge partway and is only printed, and entries already copied
            // stay in the receiver.
            e.printStackTrace();
         }
      }
   }

   public static void mergeJson$default(JSONObject receiver, JSONObject jsonObject, boolean override, int mask, Object marker) {
      if ((mask & 2) != 0) {
         override = false;
      }

      mergeJson(receiver, jsonObject, override);
   }

   public static final void putNonBlankKey(JSONObject receiver, String key, Object value) {
      try {
         Intrinsics.checkNotNullParameter(receiver, "<this>");
         boolean isEmpty;
         // Null and empty keys are skipped silently, but a key made only of spaces is not empty
         // and is still stored.
         if (key != null && key.length() != 0) {
            isEmpty = false;
         } else {
            isEmpty = true;
         }

         if (!isEmpty) {
            receiver.put(key, value);
         }
      } catch (Throwable thrown) {
         // Whatever put throws, including the checked JSONException, is rethrown unchanged without
         // being wrapped.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
