/*
 * Holds one login result that kotlinx.serialization can encode, and rebuilds it from an Android
 * Bundle. fromBundle requires a state string, tries to decode the token from JSON, then falls back
 * to a parcelable token.
 */
package app.login.response

import android.os.Bundle
import app.json.JsonHolder
import app.log.Logger
import com.taptap.sdk.login.AccessToken
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString

/**
 * These serial names fix the encoded keys, so renaming the Kotlin properties leaves the encoded
 * shape unchanged.
 */
@Serializable
@SerialName("com.taptap.sdk.login.internal.bean.LoginResponse")
data class LoginResponse(
    @SerialName("state")
    val id: String = "",
    val token: AccessToken? = null,
    val code: String? = null,
    @SerialName("error_message")
    val errorMessage: String? = null,
    val cancel: Boolean = false,
    @SerialName("server_uri")
    val serverUri: String? = null,
) {
    companion object {
        fun fromBundle(data: Bundle): LoginResponse? {
            // A bundle without a state string yields null rather than a response, but an empty
            // state is accepted.
            val state = data.getString("com.taptap.sdk.response.state") ?: return null
            var token: AccessToken? = null
            val tokenJson = data.getString("com.taptap.sdk.response.token")

            if (!tokenJson.isNullOrEmpty()) {
                try {
                    token = JsonHolder.json.decodeFromString<AccessToken>(tokenJson)
                } catch (err: Exception) {
                    // Decode failures are only logged, so token stays null and the parcel lookup
                    // below runs.
                    Logger.error("TapJson", throwable = err)
                }
            }

            // Fall back to the parcelable form when no usable JSON token was given
            if (token ==null) {
                token = data.getParcelable("com.taptap.sdk.response.token.parcel")
            }

            // Missing code, error or server URI stay null, and cancel defaults to false.
            return LoginResponse(
                id = state,
                token = token,
                code = data.getString("com.taptap.sdk.response.code"),
                errorMessage = data.getString("com.taptap.sdk.response.error"),
                cancel = data.getBoolean("com.taptap.sdk.response.cancel", false),
                serverUri = data.getString("com.taptap.sdk.response.server_uri")
            )
        }
    }
}
