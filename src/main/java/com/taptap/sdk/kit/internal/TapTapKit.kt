/*
 * Process-wide holder of the SDK's context, client credentials, region and background scope.
 * initializeClient sets the credentials and region together; until then they read as empty strings
 * and 0. Reading context before the application sets it throws.
 */
package com.taptap.sdk.kit.internal

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The SDK kit: the app context, the client the SDK was initialized for, and its scope. */
object TapTapKit {
    /** Set by the application as it starts. */
    @JvmStatic
    lateinit var context: Context

    @JvmStatic
    var clientId: String = ""
        /**
         * Writable only through initializeClient.
         */
        private set

    @JvmStatic
    var clientToken: String = ""
        private set

    /** 0 China, 1 global. */
    @JvmStatic
    var region: Int = 0
        private set

    /** The SDK's own test environment; off in a shipped app. */
    @JvmStatic
    var rnd: Boolean = false

    /**
     * SupervisorJob keeps one failed child from cancelling the others, and Dispatchers.IO runs
     * them on background threads; nothing here ever cancels the scope.
     */
    val tapApplicationScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @JvmStatic
    fun isRND(): Boolean = rnd

    @JvmStatic
    fun initializeClient(clientId: String, clientToken: String, region: Int) {
        this.clientId = clientId
        this.clientToken = clientToken
        this.region = region
    }
}
