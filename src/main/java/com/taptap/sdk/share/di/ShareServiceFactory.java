package com.taptap.sdk.share.di;

import app.init.SdkInitializer;

import eg.Function2;

import fg.Intrinsics;
import fg.Lambda;

import core.params.ParametersHolder;

import ii.Scope;

import jb.SdkService;

/**
 * Supplies the share SdkService. The module registers it with Kind.Singleton, so it is not rebuilt
 * per lookup.
 */
final class ShareServiceFactory extends Lambda<SdkService> implements Function2<Scope, ParametersHolder, SdkService> {

    public static final ShareServiceFactory INSTANCE = new ShareServiceFactory();

    ShareServiceFactory() {
        // Arity 2 matches the Scope and ParametersHolder arguments of Function2.
        super(2);
    }

    @Override
    public final SdkService m(Scope $this$single, ParametersHolder it) {
        Intrinsics.f($this$single, "$this$single");
        Intrinsics.f(it, "it");
        return new SdkInitializer();
    }
}
