package app.bootstrap;

import eg.Function0;

import fg.Lambda;
import fg.Reflection;

import gi.Qualifier;

import ii.Scope;

import wd.Account;

import yh.KoinComponent;
import yh.KoinScopeComponent;

/**
 * Deferred Koin lookup of Account, run by AppInitializer's Lazy on first access. Qualifier and
 * parameters are passed through unchanged.
 */
public final class AccountLazyInjector extends Lambda implements Function0 {
    final KoinComponent component;
    final Qualifier qualifier;
    final Function0 parameters;

    public AccountLazyInjector(KoinComponent component, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.component = component;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        KoinComponent component = this.component;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        // A scope component resolves from its own scope; any other component resolves from the
        // scope reached through its Koin instance.
        Scope scope = component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().d().b();
        return scope.b(Reflection.b(Account.class), qualifier, parameters);
    }
}
