/*
 * Exception types for answers that break the envelope's rules, each keeping the HTTP code and what
 * was received so the caller can inspect it.
 */
package app.net.error

import app.log.Logger
import app.net.model.RawResponse
import kotlinx.serialization.json.JsonElement

/** The server answered success:false with an error body. */
class ApiError(val code: Int, val responseInfo: RawResponse<JsonElement>, val errorInfo: ErrorBody) :
    Exception("HTTP $code: ${errorInfo.error}: ${errorInfo.message}")

/** The server answered success:true without data. */
class EmptyResponse(val code: Int, val responseInfo: RawResponse<JsonElement>) : Exception("HTTP $code: empty data")

/** The answer was not the envelope the SDK expects. */
class UnexpectedResponse(val code: Int, val body: String?) : Exception("HTTP $code: $body")

object ResponseLogger {
    @JvmStatic
    fun log(message: String?) {
        // Null and empty messages are dropped; the rest go to the info log.
        if (!message.isNullOrEmpty()) Logger.info("TapHttp", message)
    }
}
