/*
 * builder(module, version) and its chained setters collect settings, and build copies them into
 * read-only properties. It also makes one OkHttp client with the builder's timeouts. get and post
 * return a RequestBuilder bound to this client. That builder later reads host, handler, module and
 * version to form the request, and Request reads the parser and log level when it runs.
 */
package app.net

import app.net.response.NoopRequestHandler
import app.net.response.RequestHandler
import app.net.response.ResponseParser
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * The SDK's HTTP client for one module: its host, its request handler (headers, checks before a
 * request leaves), the parser of its answers and its OkHttp client, which sends every request
 * through the server setting.
 */
class HttpClient private constructor(builder: Builder) {
    val module = builder.module
    val version = builder.version
    val host = builder.host
    val handler = builder.handler
    val responseParser = builder.responseParser
    /**
     * The chosen level applies only after enabled(true). Until then logging stays at NONE, so the
     * default BASIC level is silent.
     */
    val logLevel = if (builder.enabled) builder.logLevel else HttpLogger.Level.NONE
    /**
     * Made once per client and reused for every request, so all requests share one connection pool
     * and one set of timeouts.
     */
    val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(ServerSetting.INTERCEPTOR)
        .connectTimeout(builder.connectTimeout, TimeUnit.MILLISECONDS)
        .readTimeout(builder.readTimeout, TimeUnit.MILLISECONDS)
        .writeTimeout(builder.writeTimeout, TimeUnit.MILLISECONDS)
        .build()

    /** A GET of a path on the host, or of a whole URL. */
    fun get(pathOrUrl: String) = RequestBuilder(this, "GET", pathOrUrl)

    /** A POST to a path on the host. */
    fun post(path: String) = RequestBuilder(this, "POST", path)

    /** A POST of form fields to a path on the host. */
    fun post(path: String, form: Map<String, String>) = post(path).form(form)

    /**
     * The constructor is internal, so code outside the module gets a builder only through
     * builder().
     */
    class Builder internal constructor(internal val module: String, internal val version: String) {
        internal var host = ""
        internal var handler: RequestHandler = NoopRequestHandler()
        // Null unless responseParser is called. HttpResults.execute casts it to a non-null parser,
        // so a client used there must have one set.
        internal var responseParser: ResponseParser<*>? = null
        internal var logLevel = HttpLogger.Level.BASIC
        internal var enabled = false
        // All three timeouts are in milliseconds and default to 15 seconds each.
        internal var connectTimeout = 15_000L
        internal var readTimeout = 15_000L
        internal var writeTimeout = 15_000L

        fun host(host: String) = apply { this.host = host }
        fun handler(handler: RequestHandler) = apply { this.handler = handler }
        fun responseParser(parser: ResponseParser<*>) = apply { this.responseParser = parser }
        fun logLevel(level: HttpLogger.Level) = apply { this.logLevel = level }

        /** Turns the client's request log on. */
        fun enabled(enabled: Boolean) = apply { this.enabled = enabled }
        fun connectTimeout(millis: Long) = apply { connectTimeout = millis }
        fun readTimeout(millis: Long) = apply { readTimeout = millis }
        fun writeTimeout(millis: Long) = apply { writeTimeout = millis }
        fun build() = HttpClient(this)
    }

    companion object {
        @JvmStatic
        fun builder(module: String, version: String) = Builder(module, version)
    }
}
