/*
 * Returns the stored id when there is one. Otherwise it makes a random UUID, stores it and returns
 * it, so later calls get the same value.
 */
package app.update2

import app.crypto.LocalStorage
import java.util.UUID

/** The update_id the update lookups send: made once for this install and kept in the SDK's storage. */
internal object UpdateIdProvider {
    private const val KEY = "tap_update_id"

    fun getUpdateId(): String =
        LocalStorage.getStringOrNull(KEY) ?: UUID.randomUUID().toString().also { LocalStorage.putString(KEY, it) }
}
