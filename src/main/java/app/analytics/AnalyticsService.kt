package app.analytics

import java.util.concurrent.ConcurrentHashMap

/** The analytics service other modules feed: common properties that the SDK's events carry. */
class AnalyticsService {
    private val properties = ConcurrentHashMap<String, Any>()

    /** Sets each non-null entry as a common property. */
    fun updateProperties(properties: Map<String, Any?>) {
        properties.forEach { (key, value) -> if (value != null) this.properties[key] = value }
    }

    fun getProperties(): Map<String, Any> = HashMap(properties)
}
