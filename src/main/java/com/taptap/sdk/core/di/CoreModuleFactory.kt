/*
 * Declares the core Koin module. Each entry is a single, created on first request and shared after
 * that. The CORE service is bound under its named qualifier, and the event sink is bound through
 * its interface to SdkConfigAdapter.
 */
package com.taptap.sdk.core.di

import app.account.AccountService
import app.analytics.AnalyticsService
import app.logconfig.SdkConfigAdapter
import core.CoreInitializer
import event.sink.EventSink
import jb.SdkModule
import jb.SdkModuleType
import jb.SdkService
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import wd.Account

/**
 * The core module: the CORE component (the event logger), the event sink and the account; the
 * account service and the analytics service the compliance module takes.
 */
class CoreModuleFactory : SdkModule {
    override fun create(): Module = module {
        // The named qualifier tells the core service apart from the other SdkService bindings,
        // such as LOGIN.
        single<SdkService>(named(SdkModuleType.CORE)) { CoreInitializer() }
        single<EventSink> { SdkConfigAdapter() }
        single { Account() }
        single { AccountService() }
        single { AnalyticsService() }
    }
}
