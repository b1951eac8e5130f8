/*
 * Koin factory for the compliance SdkService singleton: it ignores scope and parameters and
 * returns a new TapComplianceInitializer, which SingleInstanceFactory keeps after the first call.
 */
package com.taptap.sdk.compilance.di;

import kotlin.jvm.functions.Function2;

import app.compliance.TapComplianceInitializer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;

import org.koin.core.scope.Scope;

import jb.SdkService;

final class ComplianceServiceFactory extends Lambda<SdkService> implements Function2<Scope, ParametersHolder, SdkService> {

    public static final ComplianceServiceFactory INSTANCE = new ComplianceServiceFactory();

    ComplianceServiceFactory() {
        super(2);
    }

    @Override
    public final SdkService invoke(Scope scope, ParametersHolder parameters) {
        // A null scope or parameters holder makes these checks throw NullPointerException before
        // the service is created.
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new TapComplianceInitializer();
    }
}
