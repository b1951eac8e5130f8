/*
 * Rebuilds the signed-in user from two JSON strings, decoding each with the shared Json instance
 * and copying the profile's ids, name, avatar and email next to the token.
 */
package app.account

import app.json.JsonHolder
import app.log.Logger
import app.login.response.Profile
import app.resources.UserInfo
import com.taptap.sdk.login.AccessToken
import kotlinx.serialization.decodeFromString

/** Builds the user from a token and a profile stored apart as JSON; null if either fails to decode. */
object UserInfoFactory {
    fun create(tokenJson: String, profileJson: String): UserInfo? = try {
        val token = JsonHolder.json.decodeFromString<AccessToken>(tokenJson)
        val profile = JsonHolder.json.decodeFromString<Profile>(profileJson)
        UserInfo(token, profile.openid, profile.unionid, profile.name, profile.avatar, profile.email)
    } catch (e: Exception) {
        Logger.logError("TapJson", throwable = e)
        null
    }
}
