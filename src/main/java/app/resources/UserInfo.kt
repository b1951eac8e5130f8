package app.resources

import com.taptap.sdk.login.AccessToken
import kotlinx.serialization.Serializable

/** The signed-in user: the token and the profile it was read with. Stored as JSON (AccountManager). */
@Serializable
data class UserInfo(
    val accessToken: AccessToken? = null,
    val openId: String? = null,
    val unionId: String? = null,
    val name: String? = null,
    val avatar: String? = null,
    val email: String? = null,
) {
    /** The id the SDK's logs carry for this user. */
    fun userId(): String? = openId
}
