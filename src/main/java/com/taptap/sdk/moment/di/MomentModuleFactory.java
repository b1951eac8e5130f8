/*
 * Builds the moment Koin module, not created at start, from MomentModuleDefinition.
 */
package com.taptap.sdk.moment.di;

import org.koin.core.module.Module;

import jb.SdkModule;

public final class MomentModuleFactory implements SdkModule {

    @Override
    public Module create() {
        return org.koin.dsl.ModuleDSLKt.module(false, MomentModuleDefinition.INSTANCE);
    }
}
