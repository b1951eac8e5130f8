package app.json;

import ah.a_2;
import ah.n_2;

public final class JsonHolder {
   public static final JsonHolder INSTANCE;
   private static final a_2 json;

   private JsonHolder() {
   }

   public final a_2 getJson() {
      return json;
   }

   static {
      INSTANCE = new JsonHolder();
      // Built once at class load, so every getJson caller shares this configured instance.
      json = n_2.b(null, JsonConfigurator.INSTANCE, 1, null);
   }
}
