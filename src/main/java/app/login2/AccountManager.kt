/*
 * Keeps the signed-in user in memory, mirrors it as JSON under taptap_account in the
 * taptap_sharepreference store, and passes its user id to LogService. A user rebuilt from separate
 * token_data and profile entries goes through setUserInfo, so it is saved as taptap_account and
 * found there by later loads.
 */
package app.login2

import app.account.UserInfoFactory
import app.crypto.LocalStorage
import app.json.JsonHolder
import app.log.Logger
import app.provider.LogService
import app.resources.UserInfo
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object AccountManager : KoinComponent {
    private val logService: LogService by inject()

    var userInfo: UserInfo? = null
        private set

    fun loadUserInfo() {
        val accountInfo = LocalStorage.getStringOrNull("taptap_account", "taptap_sharepreference")
        if (accountInfo != null) {
            val userInfo =
                accountInfo.takeIf { it.isNotEmpty() }?.let {
                    try {
                        JsonHolder.json.decodeFromString<UserInfo>(it)
                    } catch (e: Exception) {
                        Logger.logError("TapJson", throwable = e)
                        null
                    }
                }
            setUserInfo(userInfo)
        } else {
            // Fall back to separately stored token and profile data
            val tokenInfoDataJson =
                LocalStorage.getStringOrNull("token_data", "taptap_sharepreference")
            val profileDataJson = LocalStorage.getStringOrNull("profile", "taptap_sharepreference")
            // Both entries must exist. If either is missing or the factory returns null, nothing
            // is set and userInfo keeps its previous value.
            if (tokenInfoDataJson != null && profileDataJson != null) {
                UserInfoFactory.create(tokenInfoDataJson, profileDataJson)
                    ?.let {
                        setUserInfo(it)
                    }
            }
        }
    }

    fun clearAccount() {
        LocalStorage.remove("taptap_account", "taptap_sharepreference")
        LocalStorage.remove("token_data", "taptap_sharepreference")
        LocalStorage.remove("profile", "taptap_sharepreference")
        // The three keys are removed first, so the null passed here only has to clear memory and
        // the log id.
        setUserInfo(null)
    }

    fun setUserInfo(info: UserInfo?) {
        userInfo = info
        // Only a non-null user is written. A null clears memory and the log id but leaves storage
        // unchanged.
        info?.let { userInfo ->
            LocalStorage.putString(
                "taptap_account",
                try {
                    JsonHolder.json.encodeToString(userInfo)
                } catch (e: Exception) {
                    Logger.logError("TapJson", throwable = e)
                    null
                },
                "taptap_sharepreference"
            )
        }
        logService.setUserId(info?.userId())
    }
}
