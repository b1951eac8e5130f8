/*
 * Each call writes one info line under ComplianceLogger's tag, carrying the step and the trace id,
 * so a step's start line and its complete, cancel or error line can be matched by trace; the
 * params map prints through its own toString.
 */
package compliance

import app.log.Logger

/** The SDK's telemetry of the compliance steps (startup and its outcome), written to the log. */
object ComplianceTracker {
    fun trackStart(step: String, traceId: String) {
        Logger.i(ComplianceLogger.TAG, "track $step start: trace=$traceId")
    }

    fun trackComplete(step: String, traceId: String, params: Map<String, Any?>) {
        Logger.i(ComplianceLogger.TAG, "track $step complete: trace=$traceId, params=$params")
    }

    fun trackCancel(step: String, traceId: String, params: Map<String, Any?>) {
        Logger.i(ComplianceLogger.TAG, "track $step cancel: trace=$traceId, params=$params")
    }

    /**
     * Error lines add the numeric code and the message after the params.
     */
    fun trackError(step: String, traceId: String, params: Map<String, Any?>, code: Int, message: String) {
        Logger.i(ComplianceLogger.TAG, "track $step error: trace=$traceId, params=$params, code=$code, message=$message")
    }
}
