package errors

import app.net.error.ApiError
import app.net.error.UnexpectedResponse
import java.io.IOException

/** How a failed request should be treated. */
object ErrorChecks {
    /** The server was not reached. */
    @JvmStatic
    fun isNetworkError(e: Throwable?): Boolean = e is IOException

    /** The request failed on the way or on the server's side, so a cached answer may stand in. */
    @JvmStatic
    fun isCacheable(e: Throwable?): Boolean = when (e) {
        is ApiError -> e.code >= 500 || e.errorInfo.error == "server_error"
        is UnexpectedResponse -> e.code >= 500
        else -> isNetworkError(e)
    }

    /** The server refused the token it was sent as expired or unknown. */
    @JvmStatic
    fun isTokenExpired(e: Throwable?): Boolean =
        e is ApiError && (e.code == 401 || e.errorInfo.error == "token_expired")
}
