package app.analytics;

import api.LogApi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.qualifier.Qualifier;

public final class CoreInitializer extends Lambda implements Function0 {
   final KoinComponent component;
   final Qualifier qualifier;
   final Function0 parameters;

   public CoreInitializer(KoinComponent component, Qualifier qualifier, Function0 parameters) {
      super(0);
      this.component = component;
      this.qualifier = qualifier;
      this.parameters = parameters;
   }

   @Override
   public final Object invoke() {
      // A scope component supplies its own lookup, and others go through its Koin root scope. Qualifier
      // and parameters pass through unchanged; OpenlogTracker passes null for both.
      return (this.component instanceof KoinScopeComponent ? ((KoinScopeComponent)this.component).getScope() : this.component.getKoin().getScopeRegistry().getRootScope())
            .get(Reflection.getOrCreateKotlinClass(LogApi.class), this.qualifier, this.parameters);
   }
}
