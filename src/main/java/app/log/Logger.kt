/*
 * Wraps android.util.Log with one default tag and a volatile switch; debug, info and warn check
 * the switch, while error always writes. The short and legacy names forward to these four and so
 * follow the same rule.
 */
package app.log

import android.util.Log

/** The SDK's logger, writing to android.util.Log; setEnabled(false) silences all but errors. */
object Logger {
    private const val TAG = "TapSDK"

    @Volatile
    private var enabled = true

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    @JvmStatic
    @JvmOverloads
    fun debug(tag: String? = TAG, message: String? = null, throwable: Throwable? = null) {
        // A null tag falls back to the default tag, and a null message is logged as an empty
        // string.
        if (enabled) Log.d(tag ?: TAG, message.orEmpty(), throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun info(tag: String? = TAG, message: String? = null, throwable: Throwable? = null) {
        if (enabled) Log.i(tag ?: TAG, message.orEmpty(), throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun warn(tag: String? = TAG, message: String? = null, throwable: Throwable? = null) {
        if (enabled) Log.w(tag ?: TAG, message.orEmpty(), throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun error(tag: String? = TAG, message: String? = null, throwable: Throwable? = null) {
        Log.e(tag ?: TAG, message.orEmpty(), throwable)
    }

    /**
     * Lets callers pass a throwable without a message; the message is then logged as empty.
     */
    @JvmStatic
    fun error(tag: String?, throwable: Throwable?) = error(tag, null, throwable)

    @JvmStatic
    fun d(tag: String?, message: String?) = debug(tag, message)

    @JvmStatic
    fun i(tag: String?, message: String?) = info(tag, message)

    @JvmStatic
    fun w(tag: String?, message: String?) = warn(tag, message)

    @JvmStatic
    @JvmOverloads
    fun e(tag: String?, message: String? = null, throwable: Throwable? = null) = error(tag, message, throwable)

    @JvmStatic
    fun e(tag: String?, throwable: Throwable?) = error(tag, null, throwable)

    /**
     * log maps to info, so setEnabled(false) silences it, while logError and exception map to
     * error and still write.
     */
    @JvmStatic
    fun log(tag: String?, message: String?) = info(tag, message)

    @JvmStatic
    @JvmOverloads
    fun logError(tag: String? = TAG, message: String? = null, throwable: Throwable? = null) = error(tag, message, throwable)

    @JvmStatic
    @JvmOverloads
    fun exception(tag: String? = TAG, message: String? = null, throwable: Throwable? = null) = error(tag, message, throwable)
}
