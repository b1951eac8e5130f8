/*
 * Copies a map of properties into the event logger's common properties, skipping null values, so
 * that later events carry them.
 */
package app.analytics

/** The analytics service other modules feed: common properties that the SDK's events carry. */
class AnalyticsService {
    /** Sets each non-null entry as a common property of the events (TapEventLogger). */
    fun updateProperties(properties: Map<String, Any?>) {
        properties.forEach { (key, value) -> if (value != null) TapEventLogger.INSTANCE.addCommonProperty(key, value) }
    }
}
