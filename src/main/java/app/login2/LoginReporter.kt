/*
 * Sends login business events to a reporter created by LogService, and first writes each event to
 * the local log through reportBizLog. Each public method except reportAuthorizationCodeSuccess
 * builds one JSON string under the args key. That string holds func_name, a session_id where one
 * is given, and any caller params. If encoding throws, the error is logged and args becomes the
 * text json convert error.
 */
package app.login2

import app.json.JsonHolder
import app.log.Logger
import app.provider.LogService
import app.report.LoginLogReporter
import kotlinx.serialization.encodeToString
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object LoginReporter : KoinComponent {
    private val logService: LogService by inject()

    /**
     * Created on the first report with the TapLogin name and version 4.4.3. If createLogReporter
     * returns null, every event reaches only the local log.
     */
    private val bizLogger: LoginLogReporter? by lazy {
        logService.createLogReporter("TapLogin", "4.4.3")
    }

    private fun reportBizLog(action: String, params: Map<String, String>) {
        Logger.log("TapLoginLog", "reportBizLog: action=$action, params=$params")
        // A null reporter makes this a no-op, so callers get no signal that an event was dropped.
        bizLogger?.report(action, params)
    }

    fun reportInit() {
        reportBizLog(
            "init",
            mapOf(
                "args" to (try {
                    JsonHolder.json.encodeToString(
                        mutableMapOf(
                            "func_name" to "init"
                        )
                    )
                } catch (e: Exception) {
                    Logger.logError("TapJson", throwable = e)
                    null
                }
                    ?: "json convert error")
            )
        )
    }

    fun reportAuthorizationCodeSuccess(ctxString: String) {
        // Unlike the other events, the context string is sent as given under ctx and is not
        // wrapped in JSON.
        reportBizLog(
            "authorizationCodeSuccess",
            mapOf(
                "ctx" to ctxString
            )
        )
    }

    fun reportSuccess(funcName: String, sessionId: String, params: Map<String, String>) {
        reportBizLog(
            "success",
            mapOf(
                "args" to (try {
                    JsonHolder.json.encodeToString(
                        mutableMapOf(
                            "func_name" to funcName, "session_id" to sessionId
                        ).apply {
                            // Caller params are added after the fixed keys, so a params entry
                            // named func_name or session_id replaces them.
                            putAll(params)
                        }
                    )
                } catch (e: Exception) {
                    Logger.logError("TapJson", throwable = e)
                    null
                }
                    ?: "json convert error")
            )
        )
    }

    /**
     * Carries only func_name and session_id and takes no extra params.
     */
    fun reportStart(funcName: String, sessionId: String) {
        reportBizLog(
            "start",
            mapOf(
                "args" to (try {
                    JsonHolder.json.encodeToString(
                        mutableMapOf("func_name" to funcName, "session_id" to sessionId)
                    )
                } catch (e: Exception) {
                    Logger.logError("TapJson", throwable = e)
                    null
                }
                    ?: "json convert error")
            )
        )
    }

    fun reportFail(
        funcName: String, sessionId: String, params: Map<String, String>,
        err: Int?, errMsg: String?
    ) {
        reportBizLog(
            "fail",
            mapOf(
                "args" to (try {
                    JsonHolder.json.encodeToString(
                        mutableMapOf(
                            "func_name" to funcName,
                            "session_id" to sessionId,
                        ).apply {
                            putAll(params)
                            // error_code and error_msg are added last and override params keys of
                            // the same name; null values are left out. For example,
                            // reportFail("login", "s1", emptyMap(), 401, null) gives args
                            // {"func_name":"login","session_id":"s1","error_code":"401"}.
                            err?.let { put("error_code", it.toString()) }
                            errMsg?.let { put("error_msg", it) }
                        }
                    )
                } catch (e: Exception) {
                    Logger.logError("TapJson", throwable = e)
                    null
                }
                    ?: "json convert error")
            )
        )
    }

    /**
     * Builds the same args shape as reportSuccess, sent under the cancel action.
     */
    fun reportCancel(funcName: String, sessionId: String, params: Map<String, String>) {
        reportBizLog(
            "cancel",
            mapOf(
                "args" to (try {
                    JsonHolder.json.encodeToString(
                        mutableMapOf("func_name" to funcName, "session_id" to sessionId)
                            .apply {
                                putAll(params)
                            }
                    )
                } catch (e: Exception) {
                    Logger.logError("TapJson", throwable = e)
                    null
                }
                    ?: "json convert error")
            )
        )
    }
}
