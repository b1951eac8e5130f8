/*
 * Returns a new random UUID string on every call, so no two flows share an id.
 */
package app.util

import java.util.UUID

object IdGenerator {
    /** A new id that ties the steps of one flow together in the logs. */
    @JvmStatic
    fun newTraceId(): String = UUID.randomUUID().toString()
}
