/*
 * Builds the compliance Koin module, not created at start, from ComplianceModuleDefinition's
 * bindings.
 */
package com.taptap.sdk.compilance.di;

import org.koin.core.module.Module;

import jb.SdkModule;

import org.koin.dsl.ModuleDSLKt;

public final class ComplianceModuleFactory implements SdkModule {

    @Override
    public Module create() {
        return ModuleDSLKt.module(false, ComplianceModuleDefinition.INSTANCE);
    }
}
