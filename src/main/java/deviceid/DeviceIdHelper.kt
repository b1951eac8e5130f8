/*
 * getDeviceId5 hashes getDeviceId's result with MD5 and prints each of the 16 bytes as two
 * lowercase hex digits, so the result is always 32 characters; a negative byte such as -1 gives
 * "ff". The query methods call back at once, on the caller's thread, with whatever value is
 * stored, null included.
 */
package deviceid

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import device.DeviceIdentity
import java.security.MessageDigest

/**
 * The ids that events carry. The install UUID is the device's (DeviceIdentity); the GID,
 * OAID, advertising id and open id are those their modules found (null until then).
 */
object DeviceIdHelper {
    /** Google's advertising id and whether the user limited ad tracking. */
    data class AdvertisingIdInfo(var id: String? = null, var isLimitAdTrackingEnabled: Boolean = false)

    /**
     * Volatile, so a value one thread stores is seen by the next reader on another thread.
     */
    @Volatile
    var gid: String? = null

    @Volatile
    var oaid: String? = null

    @Volatile
    var openId: String? = null

    @Volatile
    var advertisingIdInfo: AdvertisingIdInfo? = null

    /**
     * A missing id comes back as null here, unlike DeviceIdentity.getAndroidId; getDeviceId treats
     * null and empty alike.
     */
    @JvmStatic
    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    /**
     * Stays the same across calls, since DeviceIdentity caches the id and stores it.
     */
    fun getInstallUuid(): String = DeviceIdentity.instance.uuid

    /** The device's id for events: its ANDROID_ID, or the install UUID when it has none. */
    fun getDeviceId(context: Context): String = getAndroidId(context)?.takeIf { it.isNotEmpty() } ?: getInstallUuid()

    /** The MD5 of the device id, in hex. */
    fun getDeviceId5(context: Context): String =
        MessageDigest.getInstance("MD5").digest(getDeviceId(context).toByteArray()).joinToString("") { "%02x".format(it) }

    /** Answers with the OAID known so far. */
    fun queryOaid(callback: (String?) -> Unit) = callback(oaid)

    /** Answers with the advertising id known so far. */
    fun queryGaid(callback: (AdvertisingIdInfo?) -> Unit) = callback(advertisingIdInfo)
}
