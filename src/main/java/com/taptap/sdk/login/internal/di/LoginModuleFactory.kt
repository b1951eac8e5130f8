/*
 * Koin module for sign-in. It binds LoginManager, a Kotlin object, as the LoginClient, alongside a
 * LogService and the LOGIN startup component. When that component is initialized with the SDK
 * options, it passes their client id and region to LoginManager.init.
 */
package com.taptap.sdk.login.internal.di

import android.content.Context
import app.login2.LoginManager
import app.provider.LogService
import jb.SdkModule
import jb.SdkModuleType
import jb.SdkService
import jc.LoginClient
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import sdk.options.TapTapSdkOptions2

/** The login module: the login service (LoginManager), the log service it reports through, and the LOGIN component. */
class LoginModuleFactory : SdkModule {
    override fun create(): Module = module {
        // Binds the existing object, so every lookup returns the same LoginManager.
        single<LoginClient> { LoginManager }
        single { LogService() }
        single<SdkService>(named(SdkModuleType.LOGIN)) { LoginInitializer() }
    }
}

/** The LOGIN component: inits LoginManager for the app's client and region, which loads the stored account. */
class LoginInitializer : SdkService {
    override fun initialize(context: Context, options: TapTapSdkOptions2) {
        LoginManager.init(options.clientId, options.region)
    }
}
