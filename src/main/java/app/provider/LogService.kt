/*
 * Resolves LogApi from Koin lazily on first use and forwards both calls to it.
 */
package app.provider

import api.LogApi
import app.report.LoginLogReporter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** The SDK's log service as the login uses it: a reporter per module, and the user id reports carry. */
class LogService : KoinComponent {
    private val logApi: LogApi by inject()

    fun setUserId(userId: String?) {
        // A null id is sent as the empty string.
        logApi.setOpenId(userId.orEmpty())
    }

    /**
     * May return null, as the api's result is passed through unchanged.
     */
    fun createLogReporter(project: String, version: String): LoginLogReporter? = logApi.getReporter(project, version)
}
