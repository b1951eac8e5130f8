/*
 * executeBlocking loops: each pass rebuilds the request from the builder, sends it on the client's
 * OkHttp client and hands the response to the parser. Any exception becomes a failed result.
 * execute runs the same loop on the IO dispatcher, and RequestExecutor only forwards to execute.
 */
package app.net.request

import app.net.HttpLogger
import app.net.RequestBuilder
import app.net.response.ResponseParser
import app.net.response.RetryPolicy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * One request with its parser and retry policy. execute sends it, and on a failure asks the
 * policy for a delay: -1 ends with that failure, any other value waits and sends it again.
 */
class Request<T>(
    val configuration: RequestBuilder,
    val responseParser: ResponseParser<T>,
    val retryPolicy: RetryPolicy,
) {
    suspend fun execute(): Result<T> = withContext(Dispatchers.IO) { executeBlocking() }

    @Suppress("UNCHECKED_CAST")
    fun executeBlocking(): Result<T> {
        val client = configuration.config
        while (true) {
            val result = try {
                // Built inside the try, so an invalid URL or a throwing handler becomes a failure
                // that the policy can retry.
                val request = configuration.build()
                HttpLogger.log(client.logLevel) { "--> ${request.method} ${request.url}" }
                // use closes the response once the parser returns, so the parser must read the
                // body before then.
                client.okHttpClient.newCall(request).execute().use { response ->
                    HttpLogger.log(client.logLevel) { "<-- ${response.code} ${request.url}" }
                    responseParser.parse(response)
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
            // A success returns at once. The cast only narrows the parser's nullable result type.
            val error = result.exceptionOrNull() ?: return result as Result<T>
            val delay = retryPolicy.delayFor(error)
            if (delay < 0) return Result.failure(error)
            // A zero delay retries at once. Otherwise Thread.sleep blocks the calling thread,
            // which under execute is an IO thread.
            if (delay > 0) Thread.sleep(delay)
        }
    }
}

object RequestExecutor {
    suspend fun <T> execute(request: Request<T>): Result<T> = request.execute()
}
