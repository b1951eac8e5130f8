/*
 * Decodes the local time-range rule with kotlinx.serialization. SerialName maps each snake_case
 * JSON key to its field, and every field defaults to null, so a rule missing any key still
 * decodes. AntiConfigItem nests an AntiConfigDetail, whose two fields each hold an AntiConfigText.
 */
package compliance.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 本地时间段规则: on the dates of antiList ("yyyy-MM-dd") minors may play from startTime to endTime
 * ("HH:mm"); detail holds the texts shown inside and outside that time.
 */
@Serializable
data class AntiConfigItem(
    @SerialName("start_time") val startTime: String? = null,
    @SerialName("end_time") val endTime: String? = null,
    @SerialName("detail") val detail: AntiConfigDetail? = null,
    @SerialName("anti_list") val antiList: List<String>? = null,
)

/** The texts for inside (inTime) and outside (outTime) the allowed time. */
@Serializable
data class AntiConfigDetail(
    @SerialName("in_time") val inTime: AntiConfigText? = null,
    @SerialName("out_time") val outTime: AntiConfigText? = null,
)

/**
 * Either text may be null when its key is absent.
 */
@Serializable
data class AntiConfigText(
    @SerialName("title") val title: String? = null,
    @SerialName("description") val description: String? = null,
)
