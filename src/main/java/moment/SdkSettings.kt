package moment

import java.util.UUID

/** The moment module's settings from the SDK options, set as the SDK starts. */
object SdkSettings {
    /** 0 China, 1 global. */
    var regionCode: Int = 0

    /** The client id the page is opened for. */
    var clientId: String = ""

    /** One id for this run, sent with each publish result. */
    val sessionId: String = UUID.randomUUID().toString()
}
