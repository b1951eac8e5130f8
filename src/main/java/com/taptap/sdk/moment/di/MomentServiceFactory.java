package com.taptap.sdk.moment.di;

import eg.Function2;

import fg.Intrinsics;
import fg.Lambda;

import core.params.ParametersHolder;

import ii.Scope;

import jb.SdkService;

import yc.MomentInitializer;

/**
 * Supplies the moment SdkService. The module registers it with Kind.Singleton, so it is not
 * rebuilt per lookup.
 */
final class MomentServiceFactory extends Lambda<SdkService> implements Function2<Scope, ParametersHolder, SdkService> {

    public static final MomentServiceFactory INSTANCE = new MomentServiceFactory();

    MomentServiceFactory() {
        // Arity 2 matches the Scope and ParametersHolder arguments of Function2.
        super(2);
    }

    @Override
    public final SdkService m(Scope $this$single, ParametersHolder it) {
        Intrinsics.f($this$single, "$this$single");
        Intrinsics.f(it, "it");
        return new MomentInitializer();
    }
}
