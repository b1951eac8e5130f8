/*
 * Supplies the EventSink for a Kotlin Lazy by asking Koin on first use, from the component's own
 * scope when it is a KoinScopeComponent and from the global root scope otherwise, forwarding the
 * stored qualifier and parameter supplier.
 */
package app.bootstrap;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

import org.koin.core.scope.Scope;

import event.sink.EventSink;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class StatsLazyInjector extends Lambda implements Function0 {
    final KoinComponent component;
    final Qualifier qualifier;
    final Function0 parameters;

    public StatsLazyInjector(KoinComponent component, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.component = component;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        // Without an EventSink binding scope.get throws, so the failure appears when the Lazy is
        // first read.
        Scope scope = component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope();
        return scope.get(Reflection.getOrCreateKotlinClass(EventSink.class), qualifier, parameters);
    }
}
