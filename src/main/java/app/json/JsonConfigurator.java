package app.json;

import ah.d_2;

import eg.l_2;

import fg.r_2;
import fg.s_2;

import tf.h0_2;

final class JsonConfigurator extends s_2 implements l_2 {
   public static final JsonConfigurator INSTANCE;

   JsonConfigurator() {
      super(1);
   }

   /**
    * Turns on two options of the builder passed in, so instances built with this configurator
    * carry both.
    */
   public final void configure(d_2 $this$Json) {
      r_2.f($this$Json, "$this$Json");
      $this$Json.d(true);
      $this$Json.c(true);
   }

   @Override
   public Object invoke(Object builder) {
      // Any argument that is not a d_2 throws ClassCastException here.
      this.configure((d_2)builder);
      return h0_2.a;
   }

   static {
      JsonConfigurator configurator = new JsonConfigurator();
      INSTANCE = configurator;
   }
}
