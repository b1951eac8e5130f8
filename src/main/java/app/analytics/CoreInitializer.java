package app.analytics;

import api.LogApi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.qualifier.Qualifier;

public final class CoreInitializer extends Lambda implements Function0 {
   final KoinComponent this$0;
   final Qualifier $qualifier;
   final Function0 $parameters;

   public CoreInitializer(KoinComponent component, Qualifier qualifier, Function0 parameters) {
      super(0);
      this.this$0 = component;
      this.$qualifier = qualifier;
      this.$parameters = parameters;
   }

   @Override
   public final Object invoke() {
      KoinComponent $this$get$iv$iv = this.this$0;
      Qualifier qualifier$iv$iv = this.$qualifier;
      Function0 parameters$iv$iv = this.$parameters;
      // A scope component supplies its own lookup, and others go through its Koin root scope. Qualifier
      // and parameters pass through unchanged; OpenlogTracker passes null for both.
      return ($this$get$iv$iv instanceof KoinScopeComponent ? ((KoinScopeComponent)$this$get$iv$iv).getScope() : $this$get$iv$iv.getKoin().getScopeRegistry().getRootScope())
            .get(Reflection.getOrCreateKotlinClass(LogApi.class), qualifier$iv$iv, parameters$iv$iv);
   }
}
