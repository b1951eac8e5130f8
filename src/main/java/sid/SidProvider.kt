/*
 * A random UUID is made once, on first use of the companion; getSid returns that same string until
 * the process ends.
 */
package sid

import java.util.UUID

/** The session id that the update links carry in place of their {SID}: one for each run of the app. */
class SidProvider {
    companion object {
        private val sid = UUID.randomUUID().toString()

        fun getSid(): String = sid
    }
}
