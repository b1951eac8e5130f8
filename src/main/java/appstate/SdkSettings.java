/*
 * Gets the active network's capabilities from NetworkInfo and answers true only when they exist
 * and include internet access.
 */
package appstate;

import android.content.Context;
import android.net.NetworkCapabilities;

import device.NetworkInfo;

/** Whether play time can be reported now: the device has a connected network. */
public final class SdkSettings {
    private SdkSettings() {
    }

    public static boolean isEnabled(Context context) {
        NetworkCapabilities capabilities = NetworkInfo.capabilities(context);
        // Null capabilities, as when no network is active, give false.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
