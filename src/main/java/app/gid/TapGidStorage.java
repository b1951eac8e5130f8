/*
 * Persists a per-region identifier and reads or clears a saved device id. The identifier goes
 * through LocalStorage under one key per region, and storage failures are logged and swallowed.
 * The device id lives in a separate SharedPreferences file that this class only reads and removes
 * from.
 */
package app.gid;

import android.content.Context;
import android.content.SharedPreferences;

import app.crypto.LocalStorage;

import logging.Logger;

public final class TapGidStorage {

    public static final TapGidStorage INSTANCE = new TapGidStorage();

    private TapGidStorage() {
    }

    /**
     * Region 0 reads the cn key and region 1 the global key; any other region keeps the empty
     * default, so the method returns null.
     */
    public final String loadGid(int region) {
        String string = "";
        try {
            if (region != 0) {
                if (region == 1) string = LocalStorage.readString(LocalStorage.INSTANCE, "taptap_gid_global_cache", "", null, 4, null);
            } else {
                string = LocalStorage.readString(LocalStorage.INSTANCE, "taptap_gid_cn_cache", "", null, 4, null);
            }
        } catch (Exception e) {
            Logger.logError("TapGidStorage", null, e, 2, null);
            string = "";
        }

        // Empty strings become null, including the one set after a failed read; a non-empty stored
        // value is returned as is.
        return (string.length() != 0 ? 0 : 1) == 0 ? string : null;
    }

    public final void saveGid(int region, String gid) {
        try {
            if (region != 0) {
                // Regions other than 0 and 1 write nothing.
                if (region == 1) LocalStorage.writeString(LocalStorage.INSTANCE, "taptap_gid_global_cache", gid, null, 4, null);
            } else LocalStorage.writeString(LocalStorage.INSTANCE, "taptap_gid_cn_cache", gid, null, 4, null);
        } catch (Exception e) {
            Logger.logError("TapGidStorage", null, e, 2, null);
        }
    }

    public final String getDeviceId(Context context) {
        // Mode 0 is Context.MODE_PRIVATE; the method returns null when the key was never stored.
        return context.getSharedPreferences("tap_gid_share_preference", 0)
                .getString("taptap_device_id_saved_param", null);
    }

    public final void clearDeviceId(Context context) {
        try {
            SharedPreferences.Editor edit = context
                    .getSharedPreferences("tap_gid_share_preference", 0)
                    .edit();
            edit.remove("taptap_device_id_saved_param");
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so the method can return before the file changes.
            edit.apply();
        } catch (Exception e) {
            Logger.logError("TapGidStorage", null, e, 2, null);
        }
    }
}
