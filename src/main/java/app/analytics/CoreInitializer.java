package app.analytics;

import fg.f0_2;
import fg.s_2;

import provider.OaidProvider;

public final class CoreInitializer extends s_2 implements eg.a_2 {
   final yh.a_2 this$0;
   final gi.a_2 $qualifier;
   final eg.a_2 $parameters;

   public CoreInitializer(yh.a_2 component, gi.a_2 qualifier, eg.a_2 parameters) {
      super(0);
      this.this$0 = component;
      this.$qualifier = qualifier;
      this.$parameters = parameters;
   }

   @Override
   public final Object g() {
      yh.a_2 $this$get$iv$iv = this.this$0;
      gi.a_2 qualifier$iv$iv = this.$qualifier;
      eg.a_2 parameters$iv$iv = this.$parameters;
      // A component of type yh.b_2 supplies its own lookup, and others go through d(). Qualifier
      // and parameters pass through unchanged; OpenlogTracker passes null for both.
      return ($this$get$iv$iv instanceof yh.b_2 ? ((yh.b_2)$this$get$iv$iv).a() : $this$get$iv$iv.d().d().b())
            .b(f0_2.b(OaidProvider.class), qualifier$iv$iv, parameters$iv$iv);
   }
}
