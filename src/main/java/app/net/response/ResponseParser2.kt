/*
 * Turns an HTTP response into a Result by decoding its body as a RawResponse envelope whose data
 * stays a raw JSON element. When the status is successful, a non-null mapper result wins outright.
 * Otherwise success=true passes data to parser and returns its value, or EmptyResponse if it
 * returns null. success=false returns ApiError when data decodes to an ErrorBody, and
 * UnexpectedResponse when it does not. On a failing status, neither mapper nor parser is
 * consulted. Only success=false with an ErrorBody that has a non-empty message becomes ApiError
 * there; every other case is UnexpectedResponse.
 */
package app.net.response

import app.json.JsonHolder
import app.log.Logger
import app.net.error.ApiError
import app.net.error.EmptyResponse
import app.net.error.ErrorBody
import app.net.error.ResponseLogger
import app.net.error.UnexpectedResponse
import app.net.http.HttpResponse
import app.net.model.RawResponse
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement

/**
 * Unwraps the RawResponse envelope; parser turns its data element into DataBean, and a
 * null from it counts as an empty response.
 */
internal class ResponseParser2<DataBean>(
    private val mapper: ResponseMapper<DataBean>? = null,
    private val parser: (JsonElement?) -> DataBean?
) : ResponseParser<DataBean>  {

    override fun parse(response: HttpResponse): Result<DataBean?> {
        return if (response.isSuccessful) {
            // A null body, an empty body, and a body that fails to decode all leave wrapper null,
            // so they end in the UnexpectedResponse branch below.
            val body = response.body?.string()
            val wrapper = if (body.isNullOrEmpty()) null else {
                try {
                    JsonHolder.json.decodeFromString<RawResponse<JsonElement>>(body)
                } catch (e: Exception) {
                    Logger.error("TapJson", null, e)
                    null
                }
            }

            // A result produced by the custom mapper takes precedence
            mapper?.map(wrapper)?.let {
                return it
            }

            // A null wrapper or a missing success value makes this null, which selects the else
            // branch.
            when (wrapper?.success) {
                true -> {
                    ResponseLogger.log(wrapper.message)
                    // data may be null here; a parser that returns null for null input turns a
                    // bare success envelope into EmptyResponse.
                    val data = parser.invoke(wrapper.data)
                    if (data != null) Result.success(data)
                    else Result.failure(EmptyResponse(response.code, wrapper))
                }
                false -> {
                    // Only a JSON object in data is tried as an ErrorBody; an array, primitive or
                    // null data skips the decode and yields UnexpectedResponse.
                    var errorBody: ErrorBody? = null
                    (wrapper.data as? JsonObject)?.let {
                        try {
                            errorBody =
                                JsonHolder.json.decodeFromJsonElement<ErrorBody>(it)
                        } catch (e: Exception) {
                            Logger.error("TapJson", null, e)
                        }
                    }
                    // errorBody is a local var assigned inside a lambda, so Kotlin cannot
                    // smart-cast it and needs !!; wrapper is non-null because success matched
                    // false.
                    if (errorBody != null) Result.failure(
                        ApiError(
                            response.code,
                            wrapper!!, errorBody!!
                        )
                    )
                    else Result.failure(UnexpectedResponse(response.code, body))
                }

                else -> Result.failure(UnexpectedResponse(response.code, body))
            }
        } else {
            // A failing status decodes the envelope the same way, but mapper and parser are never
            // used on this path.
            val body = response.body?.string()
            val wrapper = if (body.isNullOrEmpty()) null else {
                try {
                    JsonHolder.json.decodeFromString<RawResponse<JsonElement>>(body)
                } catch (e: Exception) {
                    Logger.error("TapJson", null, e)
                    null
                }
            }

            if (wrapper?.success == false) {
                var errorBody: ErrorBody? = null
                (wrapper.data as? JsonObject)?.let {
                    try {
                        errorBody =
                            JsonHolder.json.decodeFromJsonElement<ErrorBody>(it)
                    } catch (e: Exception) {
                        Logger.error("TapJson", null, e)
                    }
                }
                // Unlike the successful-status path, an ErrorBody with a null or empty message
                // still falls back to UnexpectedResponse.
                if (!errorBody?.message.isNullOrEmpty()) Result.failure(
                    ApiError(
                        response.code,
                        wrapper,
                        errorBody!!
                    )
                )
                else Result.failure(UnexpectedResponse(response.code, body))
            } else {
                // This covers a null wrapper and success values of true or null; for example,
                // status 500 with an empty body gives UnexpectedResponse(500, body).
                Result.failure(UnexpectedResponse(response.code, body))
            }
        }
    }

}
