/*
 * Fetches notice information for a client id with a suspending GET to /feed/v1/reminder-with-user.
 * A URL-encoded client description is appended to the client_id value, and the request is handed
 * to RequestExecutor together with a parser and a retry policy built from the request's own retry
 * count. If the body cannot be decoded, the error is logged and the result holds null.
 */
package bridge

import call.RequestExecutor
import moment.MomentSdkConfig
import moment.SdkSettings
import app.json.JsonHolder
import kotlinx.serialization.json.decodeFromJsonElement
import log.Logger
import app.model.NoticeInfo
import app.net.response.NetworkRetryPolicy
import app.net.response.ResponseParser2
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Locale

class NoticeUtils {

    companion object {

        // Builds the URL-encoded client description sent as X-UA.
        @Throws(UnsupportedEncodingException::class)
        private fun buildQueryString(): String {
            // A regionCode of 0 selects itkMoments, and any other value selects itkMomentsIntl.
            val productName = if (SdkSettings.regionCode == 0) "itkMoments" else "itkMomentsIntl"
            val builder = StringBuilder()
            builder.append("V=1&PN=")
                .append(productName)
            builder.append("&VN_CODE=404030000&VN=4.4.3")
            builder.append("&LANG=")
                .append(Locale.getDefault().language)
            builder.append("&LOC=")
                .append(Locale.getDefault().country)
            // Encoding the whole string turns its = and & into %3D and %26, so "V=1&PN=itkMoments"
            // stays one value, "V%3D1%26PN%3DitkMoments".
            return URLEncoder.encode(builder.toString(), "UTF-8")
        }

        suspend fun getNoticeInfo(clientId: String): Result<NoticeInfo?> {
            var extraQuery = ""
            try {
                // If encoding fails, the X-UA part is dropped and the request goes out with the
                // bare client id.
                extraQuery = "&X-UA=" + buildQueryString()
            } catch (e: UnsupportedEncodingException) {
            }
            // X-UA is not a parameter of its own; it is appended inside the client_id value.
            val queryParams = mapOf("client_id" to clientId + extraQuery)
            // No headers are set, so the loop below adds nothing.
            val headers = emptyMap<String, String>()
            val request = MomentSdkConfig.client.get("/feed/v1/reminder-with-user")
            for ((key, value) in queryParams) {
                request.addQueryParam(key, value)
            }
            for ((key, value) in headers) {
                request.addHeader(key, value)
            }
            val executor = RequestExecutor(
                request,
                ResponseParser2<NoticeInfo?> { element ->
                    var notice: NoticeInfo? = null
                    // A null body gives a null notice, not a failure.
                    if (element != null) {
                        try {
                            notice = JsonHolder.json.decodeFromJsonElement<NoticeInfo?>(element)
                        } catch (e: Exception) {
                            // Decoding errors are logged under "TapJson" and still give a null
                            // notice.
                            Logger.logError("TapJson", throwable = e)
                        }
                    }
                    notice
                },
                NetworkRetryPolicy(request.retryCount)
            )
            return executor.execute()
        }
    }
}
