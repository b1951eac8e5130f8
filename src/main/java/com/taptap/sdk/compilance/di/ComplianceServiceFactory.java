package com.taptap.sdk.compilance.di;

import eg.Function2;

import app.compliance.ComplianceInitializer;

import fg.Intrinsics;
import fg.Lambda;

import core.params.ParametersHolder;

import ii.Scope;

import jb.SdkService;

/**
 * Supplies the compliance SdkService. The module registers it with Kind.Singleton, so it is not
 * rebuilt on every lookup.
 */
final class ComplianceServiceFactory extends Lambda<SdkService> implements Function2<Scope, ParametersHolder, SdkService> {

    public static final ComplianceServiceFactory INSTANCE = new ComplianceServiceFactory();

    ComplianceServiceFactory() {
        // Arity 2 matches the Scope and ParametersHolder arguments of Function2.
        super(2);
    }

    @Override
    public final SdkService m(Scope $this$single, ParametersHolder it) {
        Intrinsics.f($this$single, "$this$single");
        Intrinsics.f(it, "it");
        return new ComplianceInitializer();
    }
}
