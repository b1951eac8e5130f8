package com.taptap.sdk.compilance.option

import app.json.JsonHolder
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import log.Logger
import option.TapOption

/**
 * encodeToString(this) needs this annotation's generated serializer.
 */
@Serializable
class TapTapComplianceOptions(
  val showSwitchAccount: Boolean = false,
  val useAgeRange: Boolean = true,
) : TapOption {

  // Renders the options as JSON; a failed encoding is logged and then reported as a missing value.
  override fun toString(): String {
    val jsonString: String? = try {
      JsonHolder.json.encodeToString(this)
    } catch (e: Exception) {
      Logger.e("TapJson", throwable = e)
      null
    }
    // When encoding failed, this throws IllegalStateException after the log, so toString never
    // returns null.
    return checkNotNull(jsonString)
  }
}
