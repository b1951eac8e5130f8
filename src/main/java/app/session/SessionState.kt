/*
 * info is set by updateState and emptied by clearInfo, and may also be assigned directly.
 * setAntiConfig stores the config and refills antiSet from its local time range, so the set always
 * matches the last accepted config.
 */
package app.session

import compliance.TapComplianceInternal
import compliance.bean.IdentityVerifyState
import compliance.bean.UserAntiConfig
import compliance.bean.UserInfo

/**
 * Process-wide holder for the current compliance user info and anti config. All state is static
 * and shared across callers.
 */
object SessionState {

    @JvmStatic
    var info: UserInfo? = null

    @JvmStatic
    var userAntiConfig: UserAntiConfig? = null
        /**
         * Only setAntiConfig can change it.
         */
        private set

    /**
     * The live set rather than a copy, so changes made by callers alter the stored state.
     */
    @JvmStatic
    val antiSet = HashSet<String>()

    @JvmStatic
    fun clearInfo() {
        info = null
    }

    /**
     * Replaces any stored info. Only the user identity, age limit and access token come from here;
     * the other arguments are passed as null or zero.
     */
    @JvmStatic
    fun updateState(identityVerifyState: IdentityVerifyState) {
        val accessToken = identityVerifyState.accessToken
        val age = identityVerifyState.ageLimit
        // The user id comes from the internal compliance state, not from the argument.
        val userId = TapComplianceInternal.userIdentity
        info = UserInfo(null, userId, age, accessToken, 0, 0L, null, 113, null)
    }

    @JvmStatic
    fun setAntiConfig(antiConfig: UserAntiConfig) {
        // A config without a local part is ignored entirely, keeping the previous set and config.
        if (antiConfig.local == null) {
            return
        }
        // Cleared before refilling so entries from an earlier config never survive, even when the
        // new list is null.
        antiSet.clear()
        // A config whose local part has no time range or no list is still stored, but with an
        // empty set.
        val item = antiConfig.local.timeRange
        if (item != null) {
            val list = item.antiList
            if (list != null) {
                antiSet.addAll(list)
            }
        }
        // Stored only after the set has been refilled.
        userAntiConfig = antiConfig
    }
}
