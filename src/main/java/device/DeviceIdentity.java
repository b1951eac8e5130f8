/*
 * Supplies device ids by three routes. The Android id comes straight from system settings. The
 * install UUID is cached in a static field after it is first read from LocalStorage or first made.
 * The analytics id comes from DeviceIdHelper, which itself falls back to this class's UUID.
 */
package device;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

import app.crypto.LocalStorage;
import deviceid.DeviceIdHelper;

/** The device ids the moment page reports: Android id, an install uuid, the analytics device id. */
public final class DeviceIdentity {
    public static final DeviceIdentity instance = new DeviceIdentity();
    private static String uuid;

    private DeviceIdentity() {
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing Android id comes back as an empty string, never null.
        return id == null ? "" : id;
    }

    /** A random id made once and kept for this install. */
    public String getUuid() {
        String made = null;
        // The class lock lets only one thread load or make the UUID; later calls skip storage and
        // return the cached value.
        synchronized (DeviceIdentity.class) {
            if (uuid == null) {
                uuid = LocalStorage.getStringOrNull("device_uuid");
                if (uuid == null) {
                    uuid = made = UUID.randomUUID().toString();
                }
            }
        }
        // Stored after the lock: a store can wait on the main thread, which may be waiting for it.
        if (made != null) {
            LocalStorage.putString("device_uuid", made);
        }
        return uuid;
    }

    /** The device id the analytics events carry. */
    public String getTapDbDeviceId(Context context) {
        return DeviceIdHelper.INSTANCE.getDeviceId(context);
    }
}
