package compliance.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 防沉迷设置: the heartbeat interval in seconds (limitTime), and how play time is reckoned: mode
 * "local" with rangeType "time_range" is the local time-range rule, anything else the server's
 * heartbeat.
 */
@Serializable
data class AntiAddiction(
    @SerialName("limit_time") val limitTime: Int? = null,
    @SerialName("mode") val mode: String? = null,
    @SerialName("range_type") val rangeType: String? = null,
)

/** 适龄检查结果: whether the game's content rating allows the player in. */
@Serializable
data class AgeCheckResult(
    @SerialName("allowed") val allowed: Boolean? = null,
)
