package com.taptap.sdk.moment.di;

import ei.Module;

import jb.SdkModule;

/**
 * Builds the module from the definitions that MomentModuleDefinition.INSTANCE declares.
 */
public final class MomentModuleFactory implements SdkModule {

    @Override
    public Module create() {
        return ji.ModuleDSLKt.b(false, MomentModuleDefinition.INSTANCE, 1, null);
    }
}
