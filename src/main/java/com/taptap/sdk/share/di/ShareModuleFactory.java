package com.taptap.sdk.share.di;

import ei.Module;

import jb.SdkModule;

/**
 * Builds the module from the definitions that ShareModuleDefinition.INSTANCE declares.
 */
public final class ShareModuleFactory implements SdkModule {

    @Override
    public Module create() {
        return ji.ModuleDSLKt.b(false, ShareModuleDefinition.INSTANCE, 1, null);
    }
}
