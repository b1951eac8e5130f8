/*
 * Classifies the active network for events. Both public lookups start from capabilities, which
 * asks ConnectivityManager for the active network and its capabilities and yields null when there
 * is none. getMobileType then asks TelephonyManager for the data network type and buckets it into
 * a generation.
 */
package device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;

/** The network type fields that events carry. */
public final class NetworkInfo {
    private NetworkInfo() {
    }

    /** "wifi", "mobile", "ethernet", "other", or "none" without a network. */
    public static String getNetworkType(Context context) {
        NetworkCapabilities capabilities = capabilities(context);
        if (capabilities == null) {
            return "none";
        }
        // The checks run in this order, so a network carrying both Wi-Fi and cellular transports
        // is reported as "wifi".
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "mobile";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ethernet";
        }
        return "other";
    }

    /** The mobile generation ("2G" to "5G") on a mobile network, else null. */
    @SuppressWarnings("MissingPermission")
    public static String getMobileType(Context context) {
        NetworkCapabilities capabilities = capabilities(context);
        if (capabilities == null || !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return null;
        }
        int type;
        try {
            // Reading the data network type can need the phone-state permission; without it, the
            // SecurityException gives null.
            type = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDataNetworkType();
        } catch (SecurityException e) {
            return null;
        }
        // Listed types map to 2G, 4G or 5G, e.g. LTE gives "4G", and IWLAN is counted as 4G too.
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return null;
            // Every type not listed, such as UMTS or HSPA, is counted as 3G.
            default:
                return "3G";
        }
    }

    /** The capabilities of the active network, or null without one. */
    public static NetworkCapabilities capabilities(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service or an active network the result is null, which
        // getNetworkType reports as "none".
        Network network = connectivity == null ? null : connectivity.getActiveNetwork();
        return network == null ? null : connectivity.getNetworkCapabilities(network);
    }
}
