package app.net.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The envelope of every SDK answer; now is the server's time in seconds. */
@Serializable
class RawResponse<T>(
    val success: Boolean? = null,
    val data: T? = null,
    val message: String? = null,
    @SerialName("now") val serverTime: Long? = null,
)
