package com.taptap.sdk.compilance.di;

import app.login.ComplianceConfig;

import eg.Function2;

import fg.Intrinsics;
import fg.Lambda;

import core.params.ParametersHolder;

import ii.Scope;

/**
 * Supplies the ComplianceConfig binding. Unlike the SdkService binding, it is registered without
 * the COMPLIANCE qualifier.
 */
final class ComplianceConfigFactory extends Lambda<ComplianceConfig> implements Function2<Scope, ParametersHolder, ComplianceConfig> {

    public static final ComplianceConfigFactory INSTANCE = new ComplianceConfigFactory();

    ComplianceConfigFactory() {
        // Arity 2 matches the Scope and ParametersHolder arguments of Function2.
        super(2);
    }

    @Override
    public final ComplianceConfig m(Scope $this$single, ParametersHolder it) {
        Intrinsics.f($this$single, "$this$single");
        Intrinsics.f(it, "it");
        return new ja.ComplianceConfigImpl();
    }
}
