/*
 * Decides whether the current user may play and how many seconds remain, either locally from the
 * time-range config or by asking the server through TokenClient. evaluateUserState computes the
 * local result and writes remainTime into SessionState.info. checkUserState either evaluates
 * locally or launches a coroutine that calls checkUserStateSafely, which falls back to local
 * evaluation when the server call fails under a time_range config. Results arrive only through
 * Callback2, as a Triple whose first element is false for adults and whose third is true for
 * locally computed results.
 */
package app.session

import app.login.TokenClient
import com.taptap.sdk.kit.internal.exception.TapTapException
import compliance.ComplianceSettings
import compliance.bean.CheckPlayResult
import app.coroutine.CoroutineRunner
import app.net.api.ServerTimeSync
import callback.Callback2
import java.util.Date

internal object PlayLogModel {

    var currentText: String = ""

    /**
     * 本地时间模式下的游玩状态计算：
     * 按本地时段配置计算剩余秒数，并生成对应的提示文案。
     */
    fun evaluateUserState(): Triple<Boolean, CheckPlayResult, Boolean> {
        val local = SessionState.userAntiConfig?.local

        // 成年人跳过防沉迷限制
        val isAdult = SessionState.info?.isAdultAgeLimit == true
        // Adults get 9999 on any date. Otherwise seconds come from the night window only when
        // isHolidayDate accepts the device clock (Date()), while the countdown itself uses
        // ServerTimeSync's time. On any other day the result is 0, so a minor is out of time.
        val remainTime = when {
            isAdult -> 9999
            ComplianceSettings.isHolidayDate(Date().time) -> {
                val startTime = local?.timeRange?.startTime ?: ""
                val endTime = local?.timeRange?.endTime ?: ""
                ComplianceSettings.getNightStrictRemainingSeconds(
                    startTime, endTime, ServerTimeSync.currentTimeMillis()
                )
            }
            else -> 0
        }
        SessionState.info?.remainTime = remainTime

        val result = CheckPlayResult().apply {
            this.remainTime = remainTime
            // Positive time picks the inTime texts, and zero or less picks the outTime texts. For
            // example, 0 on a non-holiday selects outTime, and formatDescription then receives
            // that 0.
            val rawTxt = if (remainTime > 0) local?.timeRange?.detail?.inTime else local?.timeRange?.detail?.outTime
            this.title = rawTxt?.title ?: ""
            this.description = ComplianceSettings.formatDescription(
                rawTxt?.description ?: "", remainTime
            )
        }
        // 与服务器模式保持一致：成年人 first 为 false
        val ok = (SessionState.info?.isAdultAgeLimit == true)
        // First is false for adults and true otherwise. The third element is always true, marking
        // a locally computed result.
        return if (ok) Triple(false, result, true) else Triple(true, result, true)
    }

    /**
     * checkUserState：检测用户游戏状态
     *   1. 若 mode=="local" 且 rangeType=="time_range"，直接走本地时间模式评估
     *   2. 其余在协程中走 checkUserStateSafely
     */
    fun checkUserState(callback: Callback2<Pair<Boolean, CheckPlayResult>>) {
        val antiAddiction = SessionState.userAntiConfig?.antiAddiction
        // Only local mode with time_range answers synchronously on the caller's thread, before
        // this method returns. Both paths drop the third element.
        if (antiAddiction?.mode == "local" && antiAddiction?.rangeType == "time_range") {
            val (canPlay, result, _) = evaluateUserState()
            callback.onSuccess(Pair(canPlay, result))
        } else {
            CoroutineRunner.launch {
                checkUserStateSafely(object : Callback2<Triple<Boolean, CheckPlayResult, Boolean>> {
                    override fun onSuccess(data: Triple<Boolean, CheckPlayResult, Boolean>) {
                        callback.onSuccess(Pair(data.first, data.second))
                    }
                    override fun onFail(exception: TapTapException) {
                        callback.onFail(exception)
                    }
                })
            }
        }
    }

    /**
     * 请求服务器检测游戏状态，结果通过 callback 返回；返回值始终为默认结果。
     */
    fun checkUserStateSafely(
        callback: Callback2<Triple<Boolean, CheckPlayResult, Boolean>>?
    ): Triple<Boolean, CheckPlayResult, Boolean> {
        // Never reassigned, so the returned Triple is always this default and callers must rely on
        // the callback.
        var result = Triple(false, CheckPlayResult(), false)
        try {
            TokenClient.fetchToken(object : Callback2<CheckPlayResult> {
                override fun onSuccess(checkPlayResult: CheckPlayResult) {
                    SessionState.info?.remainTime = checkPlayResult.remainTime
                    // 成年人跳过防沉迷限制
                    val isAdult = SessionState.info?.isAdultAgeLimit == true
                    val data = if (isAdult) Triple(false, checkPlayResult, false) else Triple(true, checkPlayResult, false)
                    callback?.onSuccess(data)
                }

                override fun onFail(exception: TapTapException) {
                    val antiAddiction = SessionState.userAntiConfig?.antiAddiction
                    // Only rangeType is checked here, so a server-mode time_range config also
                    // falls back to local evaluation when the token request fails.
                    if (antiAddiction?.rangeType == "time_range") {
                        // 离线兜底：按本地防沉迷配置计算剩余时长
                        val data = evaluateUserState()
                        callback?.onSuccess(data)
                    } else {
                        callback?.onFail(exception)
                    }
                }
            })
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            val antiAddiction = SessionState.userAntiConfig?.antiAddiction
            if (antiAddiction?.rangeType == "time_range") {
                val data = evaluateUserState()
                callback?.onSuccess(data)
            } else {
                // Only exceptions thrown synchronously by fetchToken reach this catch. Without a
                // time_range config they leave this method wrapped in a RuntimeException.
                throw RuntimeException(throwable)
            }
        }
        return result
    }
}
