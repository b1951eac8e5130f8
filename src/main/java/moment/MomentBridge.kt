/*
 * Each public method builds one JSONObject, and send logs it as a single info line. For example,
 * sendSuccess("publish", "s1") logs the action, session id s1 and result success.
 */
package moment

import app.log.Logger
import org.json.JSONObject

/**
 * Reports the moment module's results (init, and each action's success, failure or cancel) for the
 * game's side. Nothing in this app receives them, so each result is logged as its JSON message.
 */
object MomentBridge {
    private const val TAG = "MomentBridge"

    fun sendInit() {
        send(JSONObject().put("action", "init").put("result", "success"))
    }

    fun sendSuccess(action: String, sessionId: String, data: String? = null) {
        send(message(action, sessionId, data, "success"))
    }

    fun sendFail(action: String, sessionId: String, data: String? = null, code: Int, message: String) {
        // Failures add the numeric code and the message to the common fields.
        send(message(action, sessionId, data, "fail").put("code", code).put("message", message))
    }

    fun sendCancel(action: String, sessionId: String, data: String? = null) {
        send(message(action, sessionId, data, "cancel"))
    }

    /**
     * putOpt leaves data out entirely when it is null, rather than writing a null entry.
     */
    private fun message(action: String, sessionId: String, data: String?, result: String): JSONObject =
        JSONObject().put("action", action).put("session_id", sessionId).put("result", result).putOpt("data", data)

    private fun send(message: JSONObject) {
        Logger.info(TAG, message.toString())
    }
}
