/*
 * Sends a message to the debug log unless the level is NONE. The message lambda is evaluated only
 * then.
 */
package app.net

import app.log.Logger

/** Logs the SDK's requests at the client's level. */
object HttpLogger {
    enum class Level { NONE, BASIC, HEADERS, BODY }

    fun log(level: Level, message: () -> String) {
        if (level != Level.NONE) Logger.debug("TapHttp", message())
    }
}
