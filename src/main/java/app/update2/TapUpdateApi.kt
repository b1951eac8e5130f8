package app.update2

import app.json.JsonHolder
import app.log.Logger
import app.net.request.Request
import app.net.request.RequestExecutor
import app.net.response.NetworkRetryPolicy
import app.net.response.ResponseParser2
import app.update.UpdateCallback
import app.update.UpdateResult
import kotlinx.serialization.json.decodeFromJsonElement
import tapmoment.packages.AppDispatcher

internal object TapUpdateApi {

    private var cachedUpdateInfo: UpdateResult? = null

    fun requestUpdateInfo(
        packageName: String,
        versionCode: Int,
        callback: UpdateCallback?
    ) = AppDispatcher.launch {
        // The cache check ignores packageName and versionCode, so the first valid result is
        // returned for every later call.
        if (cachedUpdateInfo != null) {
            AppDispatcher.run {
                // replaceSid runs again on every cache hit, not only when the result is first
                // stored.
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

        val config = UpdateClient.builder()
            .endpoint("/app/v1/get-uri-by-identifier")
            .apply { paramsMap.forEach { (k, v) -> addParam(k, v) } }

        val request = Request(
            configuration = config,
            responseParser = ResponseParser2 { element ->
                element?.let {
                    try {
                        // A decode failure returns null, which ResponseParser2 reports as
                        // EmptyResponse.
                        JsonHolder.json.decodeFromJsonElement<UpdateResult>(it)
                    } catch (e: Exception) {
                        Logger.error("TapJson", null, e)
                        null
                    }
                }
            },
            retryPolicy = NetworkRetryPolicy(config.retries())
        )

        RequestExecutor.execute(request).onSuccess {
            AppDispatcher.run {
                // Only valid results are cached; an invalid one reaches onError with a null
                // throwable.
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
            AppDispatcher.run {
                callback?.onError(e)
            }
        }
    }

}
