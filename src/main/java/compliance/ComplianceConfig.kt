package compliance

import app.net.RequestBuilder

/** The compliance requests' common start: the compliance client on its host (MacAuth). */
object ComplianceConfig {
    /** A request on the compliance client, GET unless method is "POST"; callers add path, params and headers. */
    @JvmStatic
    @JvmOverloads
    fun defaultRequestBuilder(method: String = "GET"): RequestBuilder =
        if (method == "POST") MacAuth.getClient().post("") else MacAuth.getClient().get("")
}
