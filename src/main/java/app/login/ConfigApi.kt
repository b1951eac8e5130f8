/*
 * Fetches two compliance configurations from the server: the global real-name config and the
 * anti-addiction config tied to the current session token. Each fetch runs in a coroutine whose
 * Job is returned to the caller. Each builds a request from the default compliance builder, adds
 * test_mode=1 when test tips are on, and sends the session access token in a header. The JSON body
 * is decoded by a parser that logs decode errors and yields null. On success the result is cached
 * and passed to the callback. On failure a cached copy may be returned instead, but only when
 * ErrorChecks.isCacheable accepts the error.
 */
package app.login

import app.coroutine.CoroutineRunner
import app.json.JsonHolder
import app.log.Logger
import app.net.response.NetworkRetryPolicy
import app.net.response.ResponseParser2
import app.session.SessionState
import callback.Callback2
import com.taptap.sdk.kit.internal.exception.TapTapException
import compliance.ComplianceConfig
import compliance.ComplianceLogger
import compliance.ComplianceSettings
import compliance.TapComplianceInternal
import compliance.bean.RealNameConfig
import compliance.bean.UserAntiConfig
import errors.ErrorChecks
import app.net.request.Request
import app.net.request.RequestExecutor
import kotlinx.coroutines.Job
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.serializer

object ConfigApi {
    fun fetchRealNameConfig(callback: Callback2<RealNameConfig?>): Job {
        return CoroutineRunner.launch {
            // Both maps are empty, so the two loops below add no params or headers to the request.
            val queryParams: Map<String, String> = LinkedHashMap()
            val headers: Map<String, String> = LinkedHashMap()
            val requestBuilder = ComplianceConfig.defaultRequestBuilder()
                .path("/real-name/v1/get-global-config")
            for ((key, value) in queryParams) {
                requestBuilder.param(key, value)
            }
            for ((key, value) in headers) {
                requestBuilder.header(key, value)
            }
            if (TapComplianceInternal.showTestTips) {
                requestBuilder.param("test_mode", "1")
            }
            // With no session info or no token, the header is still sent, with an empty string as
            // its value.
            val accessToken: String = SessionState.info?.accessToken ?: ""
            val tokenBuilder = requestBuilder.header("X-TAP-Anti-Addiction-Token", accessToken)

            // A null body or a body that fails to decode gives null here, and the exception is
            // logged rather than rethrown.
            val parser = ResponseParser2<RealNameConfig> { jsonObject: JsonElement? ->
                var config: RealNameConfig? = null
                if (jsonObject != null) {
                    try {
                        val json = JsonHolder.json
                        config = json.decodeFromJsonElement(
                            json.serializersModule.serializer<RealNameConfig>(),
                            jsonObject
                        )
                    } catch (e: Exception) {
                        Logger.error("TapJson", throwable = e)
                    }
                }
                config
            }
            // The retry policy takes its backoff from the same builder the request is built from.
            val request = Request(tokenBuilder, parser, NetworkRetryPolicy(tokenBuilder.retryBackoff))
            val jsonInfoResult = RequestExecutor.execute(request)

            jsonInfoResult.also { it ->
                if(it.isSuccess){
                    val realNameConfig = it.getOrThrow()
                    // The callback is dispatched first; the persistent cache and then the
                    // in-memory field are updated afterwards.
                    CoroutineRunner.runSuspend {
                        callback.onSuccess(realNameConfig)
                    }

                    ComplianceSettings.cacheRealNameConfig(realNameConfig)
                    ComplianceSettings.cachedRealNameConfig = realNameConfig
                }

                it.exceptionOrNull()?.apply {
                    // The stored config is read before dispatching. It replaces the error only
                    // when it is non-null and the error is cacheable. Otherwise the exception
                    // message is wrapped, and a null message becomes the text "null" through
                    // toString.
                    val realNameConfig = ComplianceSettings.getRealNameConfig()
                    CoroutineRunner.runSuspend {
                        if (realNameConfig != null && ErrorChecks.isCacheable(this@apply)) {
                            ComplianceSettings.cachedRealNameConfig = realNameConfig
                            callback.onSuccess(realNameConfig)
                        } else {
                            callback.onFail(TapTapException(this@apply.message.toString()))
                        }
                    }
                }
            }

        }
    }

    /**
     * Unlike the real-name fetch, this request sends platform=android, and a success also updates
     * SessionState. The error path can end without calling the callback.
     */
    fun fetchUserAntiConfig(callback: Callback2<UserAntiConfig>): Job {
        return CoroutineRunner.launch {
            // The token itself is a credential, so only its presence is logged
            val loggedToken = if (SessionState.info?.accessToken != null) "***" else null
            // Only "***" or null reaches the log, so the token value itself is never written.
            ComplianceLogger.logInfo("fetchUserAntiConfig: token=" + loggedToken)
            val params: Map<String, String> = mapOf(Pair("platform", "android"))
            val headers: Map<String, String> = LinkedHashMap()
            val requestBuilder = ComplianceConfig.defaultRequestBuilder()
                .path("/anti-addiction/v1/get-config-by-token")
            for ((key, value) in params) {
                requestBuilder.param(key, value)
            }
            for ((key, value) in headers) {
                requestBuilder.header(key, value)
            }
            if (TapComplianceInternal.showTestTips) {
                requestBuilder.param("test_mode", "1")
            }
            val accessToken: String = SessionState.info?.accessToken ?: ""
            val tokenBuilder = requestBuilder.header("X-TAP-Anti-Addiction-Token", accessToken)

            val parser = ResponseParser2<UserAntiConfig> { jsonObject: JsonElement? ->
                var config: UserAntiConfig? = null
                if (jsonObject != null) {
                    try {
                        val json = JsonHolder.json
                        config = json.decodeFromJsonElement(
                            json.serializersModule.serializer<UserAntiConfig>(),
                            jsonObject
                        )
                    } catch (e: Exception) {
                        Logger.error("TapJson", throwable = e)
                    }
                }
                config
            }
            val request = Request(tokenBuilder, parser, NetworkRetryPolicy(tokenBuilder.retryBackoff))
            val jsonInfoResult = RequestExecutor.execute(request)

            jsonInfoResult.also { it ->
                if(it.isSuccess){
                    // The result is cached and stored in SessionState before the callback runs, so
                    // code that reacts to the callback can already read the session's config.
                    val antiConfig = it.getOrThrow()
                    ComplianceSettings.cacheUserAntiConfig(antiConfig)
                    SessionState.setAntiConfig(antiConfig)
                    CoroutineRunner.runSuspend {
                        callback.onSuccess(antiConfig)
                    }
                }

                it.exceptionOrNull()?.apply {
                    CoroutineRunner.runSuspend {
                        // Unlike the real-name fetch, the cached copy is read inside the
                        // dispatched block.
                        val antiConfig = ComplianceSettings.getUserAntiConfig()
                        // Token expiry is checked before the cache fallback. This branch reports
                        // through notifyMessageInternal and never calls the callback.
                        if (ErrorChecks.isTokenExpired(this@apply)) {
                            TapComplianceInternal.notifyMessageInternal(9001)
                        } else if (ErrorChecks.isCacheable(this@apply) && antiConfig != null) {
                            callback.onSuccess(antiConfig)
                        } else {
                            // The detail text uses the exception's toString, so its class name and
                            // message appear in the failure.
                            callback.onFail(TapTapException("fetch user anti config error, detail=" + this@apply))
                        }
                    }
                }

            }

        }
    }
}
