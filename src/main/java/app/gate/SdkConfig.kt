/*
 * Holds the gatekeeper switches behind a volatile reference that init first fills from storage and
 * a background request then replaces. Getters read whatever is current and fall back to false or
 * null when a field is missing. A successful load writes the new config back to storage, sets
 * ready and runs every registered callback. A failed load only logs, leaving the stored or default
 * config in place and ready unset.
 */
package app.gate

import android.content.Context
import app.coroutine.CoroutineRunner
import app.crypto.LocalStorage
import app.json.JsonHolder
import app.log.Logger
import app.net.HttpClient
import app.net.request.Request
import app.net.response.NetworkRetryPolicy
import app.net.response.ResponseParser2
import com.taptap.sdk.kit.internal.TapTapKit
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The SDK's gatekeeper config: its switches (auto events, account heartbeat), web URLs and the
 * TapTap app id. It starts from the last config kept in storage (else the beans' empty defaults)
 * and loads the current one from the SDK's server; ready callbacks run once that has loaded.
 */
class SdkConfig private constructor() {
    @Volatile
    private var gatekeeper = TapGatekeeper()

    @Volatile
    private var ready = false
    private val readyCallbacks = CopyOnWriteArrayList<() -> Unit>()

    fun init(context: Context) {
        LocalStorage.getStringOrNull(KEY)?.let {
            try {
                // A stored entry that fails to decode is logged and ignored, so the defaults stand
                // until the server answers.
                gatekeeper = JsonHolder.json.decodeFromString(TapGatekeeper.Companion.serializer(), it)
            } catch (e: Exception) {
                Logger.error(TAG, e)
            }
        }
        // Loading runs on the IO scope, so init returns at once and the getters may serve stored
        // values before the server's.
        CoroutineRunner.launch { load() }
    }

    fun isEventEnabled(): Boolean = gatekeeper.gateSwitch?.autoEvent ?: false

    /** The account heartbeat switch. */
    fun getAccountConfig(): Boolean = gatekeeper.gateSwitch?.heartbeat ?: false

    fun getGateKeeperUrl(): TapGateKeeperUrl? = gatekeeper.urls

    /** The TapTap app id. */
    fun getCode(): Int? = gatekeeper.appId

    /** Runs callback each time the config has loaded, and now if it already has. */
    fun registerReadyCallback(context: Context, callback: () -> Unit) {
        readyCallbacks.add(callback)
        // A callback added after loading runs at once on the caller's thread; it stays in the
        // list, so it would run again on a later successful load.
        if (ready) callback()
    }

    private suspend fun load() {
        // Region 0 picks the first host and any other region the second; the client is built anew
        // on each load.
        val host = if (TapTapKit.region == 0) "open.tapapis.cn" else "open.tapapis.com"
        val client = HttpClient.builder("TapSDKCore", "4.4.3").host(host).build()
        val request = client.get("gatekeeper/v1/config").param("client_id", TapTapKit.clientId)
        val parser = ResponseParser2 { data -> data?.let { JsonHolder.json.decodeFromJsonElement(TapGatekeeper.Companion.serializer(), it) } }
        Request(request, parser, NetworkRetryPolicy()).execute()
            .onSuccess { loaded ->
                gatekeeper = loaded
                // Persisted before ready is set, so the next init starts from this config even if
                // a callback throws.
                LocalStorage.putString(KEY, JsonHolder.json.encodeToString(TapGatekeeper.Companion.serializer(), loaded))
                ready = true
                readyCallbacks.forEach { it() }
            }
            .onFailure { Logger.warn(TAG, "gatekeeper config not loaded", it) }
    }

    companion object {
        private const val TAG = "SdkConfig"
        private const val KEY = "tap_gatekeeper"

        val instance: SdkConfig by lazy { SdkConfig() }
    }
}
