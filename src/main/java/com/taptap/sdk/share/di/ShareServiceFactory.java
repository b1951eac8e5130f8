/*
 * Koin factory for the share SdkService singleton; it ignores scope and parameters and returns a
 * new SdkInitializer, kept by SingleInstanceFactory.
 */
package com.taptap.sdk.share.di;

import app.init.SdkInitializer;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;

import org.koin.core.scope.Scope;

import jb.SdkService;

final class ShareServiceFactory extends Lambda<SdkService> implements Function2<Scope, ParametersHolder, SdkService> {

    public static final ShareServiceFactory INSTANCE = new ShareServiceFactory();

    ShareServiceFactory() {
        super(2);
    }

    @Override
    public final SdkService invoke(Scope scope, ParametersHolder parameters) {
        // Null arguments make these checks throw NullPointerException before SdkInitializer is
        // created.
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new SdkInitializer();
    }
}
