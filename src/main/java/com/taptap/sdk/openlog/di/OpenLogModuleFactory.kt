/*
 * Registers the log API in Koin as one shared instance, an SdkAdapter around a new LogManager,
 * built on first request.
 */
package com.taptap.sdk.openlog.di

import api.LogApi
import core.LogManager
import jb.SdkModule
import org.koin.core.module.Module
import org.koin.dsl.module
import sdk.adapter.SdkAdapter

/** The operation log module: the log API the SDK's trackers report through. */
class OpenLogModuleFactory : SdkModule {
    override fun create(): Module = module {
        single<LogApi> { SdkAdapter(LogManager()) }
    }
}
