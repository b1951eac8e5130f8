/*
 * Fetches app update info and keeps the first valid result in memory for later calls.
 * requestUpdateInfo launches a coroutine that builds a GET with the package identifier, version
 * code and update id. It decodes the envelope's data into UpdateResult through ResponseParser2 and
 * runs the request with a network retry policy. Callbacks are invoked through
 * CoroutineRunner.runSuspend. Invalid results and failures are not cached, so the next call
 * requests again.
 */
package app.update2

import app.coroutine.CoroutineRunner
import app.json.JsonHolder
import app.log.Logger
import app.net.HttpClient
import app.net.request.Request
import app.net.request.RequestExecutor
import app.net.response.NetworkRetryPolicy
import app.net.response.ResponseParser2
import app.update.UpdateCallback
import app.update.UpdateResult
import com.taptap.sdk.kit.internal.TapTapKit
import kotlinx.serialization.json.decodeFromJsonElement

internal object TapUpdateApi {

    /**
     * This stays null until a valid result arrives, so calls launched before the first one
     * completes each send their own request.
     */
    private var cachedUpdateInfo: UpdateResult? = null

    private val client by lazy {
        // The client is built on first use, so the region is read at that moment: region 0 picks
        // the .cn host and any other value picks the .com host.
        HttpClient.builder("TapUpdate", "4.4.3").host(if (TapTapKit.region == 0) "open.tapapis.cn" else "open.tapapis.com").build()
    }

    fun requestUpdateInfo(
        packageName: String,
        versionCode: Int,
        callback: UpdateCallback?
    ) = CoroutineRunner.launch {
        if (cachedUpdateInfo != null) {
            CoroutineRunner.runSuspend {
                // replaceSid runs again on every cached delivery, before the callback sees the
                // result.
                cachedUpdateInfo?.replaceSid()
                callback?.onSuccess(cachedUpdateInfo)
            }
            return@launch
        }

        val paramsMap = mapOf(
            "identifier" to packageName,
            "taptap_version_code" to versionCode.toString(),
            "update_id" to UpdateIdProvider.getUpdateId()
        )

        val config = client
            .get("/app/v1/get-uri-by-identifier")
            .apply { paramsMap.forEach { (k, v) -> param(k, v) } }

        val request = Request(
            configuration = config,
            responseParser = ResponseParser2 { element ->
                element?.let {
                    try {
                        // A decode failure is logged and returns null, which ResponseParser2
                        // reports as EmptyResponse.
                        JsonHolder.json.decodeFromJsonElement<UpdateResult>(it)
                    } catch (e: Exception) {
                        Logger.error("TapJson", null, e)
                        null
                    }
                }
            },
            retryPolicy = NetworkRetryPolicy(config.retryBackoff)
        )

        RequestExecutor.execute(request).onSuccess {
            CoroutineRunner.runSuspend {
                // A decoded but invalid result reaches onError with null, and nothing is cached.
                when (it.isValid()) {
                    true -> {
                        it.replaceSid()
                        cachedUpdateInfo = it
                        callback?.onSuccess(it)
                    }

                    else -> callback?.onError(null)
                }
            }
        }.onFailure { e ->
            CoroutineRunner.runSuspend {
                // e is the Result's failure, such as EmptyResponse, ApiError or UnexpectedResponse
                // from the parser.
                callback?.onError(e)
            }
        }
    }

}
