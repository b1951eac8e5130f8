/*
 * Holds one process-wide Json, built once when the class loads from Json.Default's settings plus
 * JsonConfigurator's options.
 */
package app.json;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

public final class JsonHolder {
   public static final JsonHolder INSTANCE;
   public static final Json json;

   private JsonHolder() {
   }

   public final Json getJson() {
      return json;
   }

   static {
      INSTANCE = new JsonHolder();
      json = JsonKt.Json(Json.Default, JsonConfigurator.INSTANCE);
   }
}
