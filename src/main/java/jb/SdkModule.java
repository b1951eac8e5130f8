/*
 * OpenLogModuleFactory is one implementation, building its module with Koin's module DSL.
 */
package jb;

import org.koin.core.module.Module;

/** Builds one SDK module's Koin definitions. */
public interface SdkModule {
    Module create();
}
