/*
 * Collects the parts of one request and turns them into an OkHttp request only in build, which
 * Request calls again on every attempt. url joins the path with the client's host and the query
 * parameters. build layers the handler's headers under the caller's own, passes everything to the
 * handler, then attaches the body. The body methods also keep the encoded bytes in content so the
 * handler sees what is sent.
 */
package app.net

import app.net.response.Backoff
import app.net.response.FixedBackoff
import app.net.response.RequestHandler
import app.net.response.RetryPolicy
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/** One request of a client being put together: path, query, headers, body and retry rule. */
class RequestBuilder internal constructor(val config: HttpClient, val method: String, private var path: String) {
    /**
     * Insertion-ordered, so parameters and headers keep the order they were added. A repeated key
     * replaces the earlier value in place.
     */
    private val params = LinkedHashMap<String, String>()
    private val headers = LinkedHashMap<String, String>()
    private var body: RequestBody? = null
    /**
     * Stays empty for requests without a body, such as a GET.
     */
    private var content = ByteArray(0)

    /** The backoff a caller's retry policy may follow. */
    var retryBackoff: Backoff = FixedBackoff(3)
        private set

    /** The retry policy the caller chose, if any. */
    var retryPolicy: RetryPolicy? = null
        private set

    fun path(path: String) = apply { this.path = path }
    fun param(key: String, value: String) = apply { params[key] = value }
    fun header(key: String, value: String) = apply { headers[key] = value }

    fun jsonBody(json: JSONObject) = apply {
        // toByteArray encodes as UTF-8, which matches the charset named in the content type.
        content = json.toString().toByteArray()
        body = content.toRequestBody("application/json; charset=utf-8".toMediaType())
    }

    fun form(fields: Map<String, String>) = apply {
        val form = FormBody.Builder()
        fields.forEach { (k, v) -> form.add(k, v) }
        val built = form.build()
        // content is rebuilt from the already encoded names and values, joined the way FormBody
        // writes them. For example, fields a=1 and b=2 give the bytes of "a=1&b=2".
        content = (0 until built.size).joinToString("&") { "${built.encodedName(it)}=${built.encodedValue(it)}" }.toByteArray()
        body = built
    }

    fun retryPolicy(policy: RetryPolicy) = apply { retryPolicy = policy }
    fun retryBackoff(backoff: Backoff) = apply { retryBackoff = backoff }

    /** The full URL: the path on the client's host over https, or the path itself if it is a URL. */
    fun url(): String {
        // An absolute http or https path is used as it is. Anything else goes over https to the
        // client's host with leading slashes trimmed, so "/v1/x" and "v1/x" give the same URL. An
        // invalid result makes toHttpUrl throw, and Request turns that into a failed attempt.
        val base: HttpUrl = if (path.startsWith("http://") || path.startsWith("https://")) path.toHttpUrl()
        else "https://${config.host}/${path.trimStart('/')}".toHttpUrl()
        val url = base.newBuilder()
        // addQueryParameter encodes each pair and appends it after any query the path already
        // carried.
        params.forEach { (k, v) -> url.addQueryParameter(k, v) }
        return url.build().toString()
    }

    /** The OkHttp request, after the client's handler has seen it. */
    internal fun build(): Request {
        val url = url()
        val all = LinkedHashMap<String, String>()
        // Later puts win: the handler's defaults, then its per-module headers, then the caller's.
        // So a caller header of the same name overrides both.
        all.putAll(config.handler.defaultHeaders())
        all.putAll(config.handler.createHeaders(config.module, config.version, method))
        all.putAll(headers)
        // The handler gets the same map that is read below, so any change it makes to it is sent.
        // The flag tells it whether an Authorization header is present.
        config.handler.handle(RequestHandler.HandleData(url, method, all.containsKey("Authorization"), content, content, all))
        val request = Request.Builder().url(url)
        all.forEach { (k, v) -> request.header(k, v) }
        // A GET never carries a body. Other methods send the set body or an empty one, because
        // OkHttp rejects a POST without a body.
        request.method(method, if (method == "GET") null else body ?: ByteArray(0).toRequestBody())
        return request.build()
    }
}
