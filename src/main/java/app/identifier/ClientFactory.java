/*
 * Zero-argument Kotlin lambda that resolves an OaidProvider from Koin for the lazy delegate in
 * OaidService. It captures the component, qualifier and parameter supplier at construction. invoke
 * uses the component's own scope when it is a KoinScopeComponent, otherwise the root scope of its
 * Koin registry, and asks that scope for the OaidProvider type.
 */
package app.identifier;

import app.oaid.OaidProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.qualifier.Qualifier;

public final class ClientFactory extends Lambda implements Function0 {
    final KoinComponent $this_inject;
    final Qualifier $qualifier;
    final Function0 $parameters;

    public ClientFactory(KoinComponent koinComponent, Qualifier qualifier, Function0 function0) {
        super(0);
        this.$this_inject = koinComponent;
        this.$qualifier = qualifier;
        this.$parameters = function0;
    }

    @Override
    public final Object invoke() {
        KoinComponent koinComponent = this.$this_inject;
        Qualifier qualifier = this.$qualifier;
        Function0 function0 = this.$parameters;
        return (koinComponent instanceof KoinScopeComponent
                ? ((KoinScopeComponent) koinComponent).getScope()
                : koinComponent.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(OaidProvider.class), qualifier, function0);
    }
}
