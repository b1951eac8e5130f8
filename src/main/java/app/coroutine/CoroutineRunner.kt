/*
 * Owns two long-lived scopes, one on the IO dispatcher and one on the main dispatcher, and offers
 * launch helpers for each plus a suspend switch to main.
 */
package app.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Runs SDK work in the background and hands results to the main thread. */
object CoroutineRunner {
    /**
     * SupervisorJob keeps a failed child from cancelling its scope, so later launches still run;
     * neither scope is cancelled anywhere in this object.
     */
    private val background = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val main = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Runs block off the main thread. */
    @JvmStatic
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = background.launch(block = block)

    /** Runs block on the main thread. */
    @JvmStatic
    fun launchMain(block: suspend CoroutineScope.() -> Unit): Job = main.launch(block = block)

    /** Switches to the main thread for block, from a coroutine. */
    suspend fun <T> runSuspend(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.Main, block)
}
