package com.taptap.sdk.compilance.di;

import ei.Module;

import jb.SdkModule;

/**
 * Builds the module from the definitions that ComplianceModuleDefinition.INSTANCE declares.
 */
public final class ComplianceModuleFactory implements SdkModule {

    @Override
    public Module create() {
        return ji.ModuleDSLKt.b(false, ComplianceModuleDefinition.INSTANCE, 1, null);
    }
}
