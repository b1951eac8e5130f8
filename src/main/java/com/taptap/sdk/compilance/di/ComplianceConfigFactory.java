/*
 * Koin factory for the ComplianceConfig singleton that ComplianceModuleDefinition registers. It
 * ignores its scope and parameters and returns a new ja.ComplianceConfigImpl;
 * SingleInstanceFactory caches that first result.
 */
package com.taptap.sdk.compilance.di;

import app.login.ComplianceConfig;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;

import org.koin.core.scope.Scope;

final class ComplianceConfigFactory extends Lambda<ComplianceConfig> implements Function2<Scope, ParametersHolder, ComplianceConfig> {

    public static final ComplianceConfigFactory INSTANCE = new ComplianceConfigFactory();

    ComplianceConfigFactory() {
        super(2);
    }

    @Override
    public final ComplianceConfig invoke(Scope scope, ParametersHolder parameters) {
        // A null argument makes these checks throw NullPointerException before any instance is
        // built.
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new ja.ComplianceConfigImpl();
    }
}
