package app.provider

import app.report.LoginLogReporter

/** The SDK's log service as the login uses it: a reporter per module, and the user id reports carry. */
class OaidProvider {
    @Volatile
    private var userId: String? = null

    fun setUserId(userId: String?) {
        this.userId = userId
    }

    fun createLogReporter(project: String, version: String): LoginLogReporter? =
        LoginLogReporter(project, version) { userId }
}
