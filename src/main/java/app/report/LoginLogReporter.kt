package app.report

import app.log.Logger

/** One module's business log; the log server is not in the app, so entries go to the local log. */
class LoginLogReporter(private val project: String, private val version: String, private val userId: () -> String?) {
    fun report(action: String, params: Map<String, String>) {
        Logger.log("TapLog", "$project $version user=${userId()} $action $params")
    }
}
