/*
 * Builds the share Koin module, not created at start, from ShareModuleDefinition.
 */
package com.taptap.sdk.share.di;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

import jb.SdkModule;

public final class ShareModuleFactory implements SdkModule {

    @Override
    public Module create() {
        return ModuleDSLKt.module(false, ShareModuleDefinition.INSTANCE);
    }
}
