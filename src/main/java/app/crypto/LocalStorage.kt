/*
 * Stores strings and ints in private preferences files. String values go through the lazily
 * created cipher and are tagged with a prefix, so reads know whether to decrypt.
 */
package app.crypto

import android.content.Context
import android.content.SharedPreferences
import com.taptap.sdk.kit.internal.TapTapKit

/**
 * The SDK's key-value storage: one preferences file per name, values encrypted with the device
 * key (SecretCipher) where the device has a key store, plain otherwise.
 */
object LocalStorage {
    private const val DEFAULT_FILE = "tap_sdk_local_storage"
    /**
     * Prefix that marks a stored value as ciphertext; a value without it is returned as stored, so
     * plain values written without a cipher still read back.
     */
    private const val ENCRYPTED = "enc:"

    private fun prefs(file: String): SharedPreferences =
        TapTapKit.context.getSharedPreferences(file, Context.MODE_PRIVATE)

    /** Looked up once: a device without a key store stays without one. */
    private val cipher: SecretCipher? by lazy { SecretCipher.getInstance(TapTapKit.context) }

    @JvmStatic
    @JvmOverloads
    fun putString(key: String, value: String?, file: String = DEFAULT_FILE) {
        // A null value stays null, which removes the key in the editor; if there is no cipher or
        // encrypt returns null, the plain text is stored without the prefix.
        val stored = value?.let { v -> cipher?.encrypt(v)?.let { ENCRYPTED + it } ?: v }
        prefs(file).edit().putString(key, stored).apply()
    }

    @JvmStatic
    @JvmOverloads
    fun getStringOrNull(key: String, file: String = DEFAULT_FILE): String? {
        val stored = prefs(file).getString(key, null) ?: return null
        if (!stored.startsWith(ENCRYPTED)) return stored
        // A prefixed value with no cipher reads as null, as does a null from decrypt; getString
        // then falls back to its default.
        return cipher?.decrypt(stored.substring(ENCRYPTED.length))
    }

    @JvmStatic
    @JvmOverloads
    fun getString(key: String, default: String, file: String = DEFAULT_FILE): String =
        getStringOrNull(key, file) ?: default

    @JvmStatic
    @JvmOverloads
    fun putInt(key: String, value: Int, file: String = DEFAULT_FILE) {
        // Ints are written plain, never through the cipher or with the prefix.
        prefs(file).edit().putInt(key, value).apply()
    }

    @JvmStatic
    @JvmOverloads
    fun getInt(key: String, default: Int, file: String = DEFAULT_FILE): Int = prefs(file).getInt(key, default)

    @JvmStatic
    @JvmOverloads
    fun remove(key: String, file: String = DEFAULT_FILE) {
        prefs(file).edit().remove(key).apply()
    }
}
