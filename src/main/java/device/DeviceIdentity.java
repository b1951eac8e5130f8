package device;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

import app.crypto.LocalStorage;
import deviceid.DeviceIdHelper;

/** The device ids the moment page reports: Android id, an install uuid, the analytics device id. */
public final class DeviceIdentity {
    public static final DeviceIdentity instance = new DeviceIdentity();

    private DeviceIdentity() {
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** A random id made once and kept for this install. */
    public String getUuid() {
        return stored("device_uuid");
    }

    /** The device id the analytics events carry. */
    public String getTapDbDeviceId(Context context) {
        return DeviceIdHelper.INSTANCE.getDeviceId(context);
    }

    private static synchronized String stored(String key) {
        String id = LocalStorage.getStringOrNull(key);
        if (id == null) {
            id = UUID.randomUUID().toString();
            LocalStorage.putString(key, id);
        }
        return id;
    }
}
