/*
 * Koin factory for the moment SdkService singleton; it ignores scope and parameters and returns a
 * new MomentModule, kept by SingleInstanceFactory.
 */
package com.taptap.sdk.moment.di;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;

import org.koin.core.scope.Scope;

import jb.SdkService;

import moment2.MomentModule;

final class MomentServiceFactory extends Lambda<SdkService> implements Function2<Scope, ParametersHolder, SdkService> {

    public static final MomentServiceFactory INSTANCE = new MomentServiceFactory();

    MomentServiceFactory() {
        super(2);
    }

    @Override
    public final SdkService invoke(Scope scope, ParametersHolder parameters) {
        // Null arguments make these checks throw NullPointerException before MomentModule is
        // created.
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new MomentModule();
    }
}
