/*
 * Both fields default to null, so a body lacking either one still deserializes.
 */
package app.net.error

import kotlinx.serialization.Serializable

/** The data of a failed answer: what went wrong, in the server's words. */
@Serializable
class ErrorBody(val error: String? = null, val message: String? = null) {
    override fun toString() = "ErrorBody(error=$error, message=$message)"
}
