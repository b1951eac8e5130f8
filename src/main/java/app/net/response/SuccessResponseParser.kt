/*
 * Reads only the status code, never the body, and never returns a failure.
 */
package app.net.response

import app.net.http.HttpResponse

class SuccessResponseParser : ResponseParser<Boolean> {

    override fun parse(response: HttpResponse): Result<Boolean?> {
        // Yields TRUE when the status is 2xx, and also when it equals 400.
        return Result.success(response.isSuccessful || response.code == 400)
    }
}
