package app.session

import android.os.HandlerThread
import android.os.Process
import android.text.TextUtils
import app.callback.Timer
import com.taptap.sdk.kit.internal.exception.TapTapException
import compliance.ComplianceLogger
import compliance.ComplianceSettings
import compliance.TapComplianceInternal
import compliance.bean.CheckPlayResult
import app.coroutine.CoroutineRunner
import kotlinx.coroutines.Job
import app.log.Logger
import callback.Callback2
import errors.ErrorChecks

/**
 * 防沉迷计时模块。
 *
 *  - bind()  — creates a HandlerThread + TimingHandler and kicks off the first countdown
 *  - unbind() — tears down the HandlerThread + handler
 *  - timingCallback — the Timer implementation handed to TimingHandler
 */
internal object TimingModel {

    // -------------------------------------------------------------------------
    // State
    // -------------------------------------------------------------------------

    private var handler: TimingHandler? = null
    private var handlerThread: HandlerThread? = null

    // Countdown window in seconds, also passed to TimingHandler
    var limitSeconds: Int = 2 * 60

    // Whether bind() has completed
    var bound = false

    // -------------------------------------------------------------------------
    // Public API
    // -------------------------------------------------------------------------

    /**
     * Create the background HandlerThread + TimingHandler and schedule the first tick.
     */
    fun bind(): Job = CoroutineRunner.launch {
        // Tearing down any previous thread first means repeated bind() calls never leave two
        // HandlerThreads ticking.
        unbind()
        val thread = HandlerThread("AntiAddictionMonitor", Process.THREAD_PRIORITY_BACKGROUND)
        thread.start()
        handler = TimingHandler(thread.looper, limitSeconds, timingCallback)
        handlerThread = thread
        Logger.info("TapComplianceLog", "bind user: current user=${SessionState.info}, handler=$handler")
        // Kick off the first countdown tick
        handler?.obtainMessage()?.apply { what = 0; arg1 = 1 }?.let {
            handler!!.sendMessage(it)
        }
        // This is set only after the thread has started and the first message is queued. unbind()
        // sets it back to false.
        bound = true
    }

    /**
     * Tear down the HandlerThread and handler.
     * Called from [bind] to ensure a clean re-start, and from reset().
     */
    fun unbind() {
        // quitSafely still delivers messages that are already due and drops future-dated ones.
        // Clearing the handler afterwards removes any delayed tick still queued.
        handlerThread?.quitSafely()
        handlerThread = null
        handler?.removeCallbacksAndMessages(null)
        handler = null
        bound = false
    }

    // -------------------------------------------------------------------------
    // Timer implementation
    // -------------------------------------------------------------------------

    private val timingCallback = object : Timer {

        // ------------------------------------------------------------------
        // start() — sends message 9001
        // ------------------------------------------------------------------
        override fun start() {
            TapComplianceInternal.notifyMessageInternal(9001)
        }

        // ------------------------------------------------------------------
        // stop() — syncs the remaining time, then either reports the limit or keeps counting
        // ------------------------------------------------------------------
        override fun stop() {
            if (SessionState.info == null) return
            syncTimeSafely(object : Callback2<CheckPlayResult?> {
                override fun onSuccess(result: CheckPlayResult?) {
                    // A null result, or a remaining time of 0 or below, counts as exhausted. The
                    // limit popup is posted from a coroutine and start() sends 9001. Otherwise
                    // counting resumes through countTime(null).
                    if ((result?.remainTime ?: 0) <= 0) {
                            // Remaining time already exhausted — broadcast limit message
                            CoroutineRunner.launchMain {
                                TapComplianceInternal.notifyMessageInternal(
                                    1030,
                                    ComplianceSettings.getTipInfo(
                                        result?.remainTime ?: 0,
                                        result?.title,
                                        result?.description,
                                    )
                                )
                            }
                            start()
                    } else {
                        countTime(null)
                    }
                }

                // Errors here are only logged and no tick is rescheduled on this path.
                override fun onFail(exception: TapTapException) {
                    ComplianceLogger.logError(
                        "syncTime error: cause=${exception.message}", exception
                    )
                }
            })
        }

        // ------------------------------------------------------------------
        // isRunning() — consumes one second of remaining time.
        // Returns true when counting should stop (no user, or user is out of time).
        // ------------------------------------------------------------------
        override fun isRunning(): Boolean {
            val userInfo = SessionState.info ?: return true
            // Each call takes one second off the stored time. For example, remainTime 1 becomes 0,
            // so what=3 is queued and true is returned. With remainTime 5 it becomes 4 and false
            // is returned.
            userInfo.consumeRemainTime(1)
            if (userInfo.remainTime > 0) return false
            handler?.obtainMessage()?.apply { what = 3 }?.let {
                handler!!.sendMessage(it)
            }
            return true
        }

        // ------------------------------------------------------------------
        // countTime(callback) — syncs the remaining time and schedules the next tick
        // ------------------------------------------------------------------
        override fun countTime(callback: Callback2<Boolean>?) {
            if (SessionState.info == null) return
            syncTimeSafely(object : Callback2<CheckPlayResult?> {
                override fun onSuccess(result: CheckPlayResult?) {
                    Logger.info("TapComplianceLog", "countTime success: result=$result")
                        // Only a remaining time from 1 to limitSeconds (default 120) schedules the
                        // next tick one second later. For example, 45 keeps ticking, while 300 or
                        // 0 falls through and reports true.
                        if (result?.remainTime != null && result.remainTime in 1..limitSeconds) {
                            handler?.obtainMessage()?.apply { what = 1 }?.let {
                                handler?.sendMessageDelayed(it, 1000L)
                            }
                            callback?.onSuccess(false)
                            return
                        }
                        if ((result?.remainTime ?: 0) <= 0) {
                            // Time exhausted — broadcast limit message
                            CoroutineRunner.launchMain {
                                // The popup here always passes 0 seconds, whereas stop() passes
                                // the result's own remaining time.
                                TapComplianceInternal.notifyMessageInternal(
                                    1030,
                                    ComplianceSettings.getTipInfo(
                                        0,
                                        result?.title,
                                        result?.description,
                                    )
                                )
                            }
                        }
                        callback?.onSuccess(true)

                }

                override fun onFail(exception: TapTapException) {
                    callback?.onFail(exception)
                }
            })
        }

        // ------------------------------------------------------------------
        // reset() — when an access token is present, unbinds and reports a network error
        // ------------------------------------------------------------------
        override fun reset() {
            val userInfo = SessionState.info ?: return
            // Without an access token, reset does nothing. Only a user with a token is unbound and
            // sent the 1200 network-error message.
            if (TextUtils.isEmpty(userInfo.accessToken)) return
            unbind()
            TapComplianceInternal.notifyMessageInternal(
                1200,
                mapOf("description" to "网络异常，请稍后重试")
            )
        }
    }

    // -------------------------------------------------------------------------
    // Internal helpers
    // -------------------------------------------------------------------------

    /**
     * Fetch the current remaining time, locally or from the server depending on
     * the anti-addiction config.
     */
    private fun syncTime(callback: Callback2<CheckPlayResult?>) {
        val antiConfig = SessionState.userAntiConfig?.antiAddiction
        // This is the same condition as the local branch of checkUserState, so local mode never
        // calls checkUserStateSafely.
        if (antiConfig?.rangeType == "time_range" && antiConfig?.mode == "local") {
            // Local-time mode: evaluate locally and update SessionState
            val (_, result, _) = PlayLogModel.evaluateUserState()
            SessionState.info?.remainTime = result.remainTime
            callback.onSuccess(result)
        } else {
            // Server mode: delegate to PlayLogModel.checkUserStateSafely
            PlayLogModel.checkUserStateSafely(object : Callback2<Triple<Boolean, CheckPlayResult, Boolean>> {
                override fun onSuccess(data: Triple<Boolean, CheckPlayResult, Boolean>) {
                    // Both branches write the remaining time back before invoking the callback, so
                    // isRunning() counts down from the synced value.
                    SessionState.info?.remainTime = data.second.remainTime
                    callback.onSuccess(data.second)
                }

                override fun onFail(exception: TapTapException) {
                    callback.onFail(exception)
                }
            })
        }
    }

    private fun syncTimeSafely(callback: Callback2<CheckPlayResult?>) {
        // Exceptions thrown synchronously by syncTime become a handler message instead of a call
        // to onError. After unbind() the handler is null, so the failure is dropped.
        kotlin.runCatching { syncTime(callback) }
            .onFailure { e ->
                // 5 for network errors, 6 for any other failure
                handler?.obtainMessage()?.apply {
                    // 5 is sent when ErrorChecks.isNetworkError(e) holds and 6 for any other
                    // failure.
                    what = if (ErrorChecks.isNetworkError(e)) 5
                    else                                      6
                    handler?.sendMessage(this)
                }
            }
    }
}
