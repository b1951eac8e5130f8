/*
 * Calls SecretCipher.getInstance once with the application context as the SDK starts, ignoring
 * what it returns.
 */
package app.crypto

import android.content.Context

/** Prepares the storage key (SecretCipher) as the SDK starts, before its first encrypted write. */
object OptionsHolder {
    fun init(context: Context) {
        SecretCipher.getInstance(context.applicationContext)
    }
}
