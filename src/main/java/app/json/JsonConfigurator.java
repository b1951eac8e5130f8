/*
 * Function object that configures a kotlinx.serialization JsonBuilder. JsonHolder passes INSTANCE
 * to Json(...) to build its shared Json.
 */
package app.json;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.serialization.json.JsonBuilder;

final class JsonConfigurator extends Lambda implements Function1 {
   public static final JsonConfigurator INSTANCE;

   JsonConfigurator() {
      super(1);
   }

   public final void configure(JsonBuilder builder) {
      Intrinsics.checkNotNullParameter(builder, "$this$Json");
      // Properties in the input that have no match are skipped instead of failing the decode.
      builder.setIgnoreUnknownKeys(true);
      // Invalid input values, such as null for a non-nullable property that has a default, are
      // replaced by the property's default.
      builder.setCoerceInputValues(true);
   }

   @Override
   public Object invoke(Object builder) {
      // Any argument that is not a JsonBuilder throws ClassCastException here.
      this.configure((JsonBuilder)builder);
      return Unit.INSTANCE;
   }

   static {
      INSTANCE = new JsonConfigurator();
   }
}
