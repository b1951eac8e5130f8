/*
 * Gives Java callers the request pipeline without kotlin.Result in any signature. execute hands
 * the Result back as Any, and onSuccess and exceptionOrNull cast it back before reading it.
 */
package app.net

import app.net.request.Request
import app.net.response.NetworkRetryPolicy
import app.net.response.ResponseParser

/** The HTTP client for Java callers: a request run with its client's parser, and its result. */
object HttpResults {
    /** Runs the request on this thread; the answer is a kotlin.Result. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun execute(builder: RequestBuilder): Any {
        val parser = builder.config.responseParser as ResponseParser<Any?>
        // Uses the request's own retry policy when one was set, and otherwise a NetworkRetryPolicy
        // built from the builder's backoff.
        return Request(builder, parser, builder.retryPolicy ?: NetworkRetryPolicy(builder.retryBackoff)).executeBlocking()
    }

    /** Runs action with the value of a successful result; returns the result. */
    @JvmStatic
    fun onSuccess(result: Any, action: (Any?) -> Unit): Any = (result as Result<*>).onSuccess(action)

    @JvmStatic
    fun exceptionOrNull(result: Any): Throwable? = (result as Result<*>).exceptionOrNull()
}
