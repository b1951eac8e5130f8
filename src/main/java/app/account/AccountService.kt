/*
 * Holds the player's identity in a volatile field that any thread may read but only
 * updateUserIdentity can write.
 */
package app.account

/** The SDK's account service: the identity of the player the compliance check runs for. */
class AccountService {
    @Volatile
    var userIdentity: String? = null
        private set

    fun updateUserIdentity(userIdentity: String) {
        this.userIdentity = userIdentity
    }
}
