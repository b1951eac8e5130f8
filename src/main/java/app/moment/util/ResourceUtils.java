/*
 * Looks up resource ids by name and type in the app's own package, converts dp to pixels, and
 * reads connectivity, operator, hardware and screen facts. Every lookup goes through identifier,
 * so each paired method returns exactly what its partner does.
 */
package app.moment.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/** Resources by name (two spellings per type), sizes, and the device facts the moment page reads. */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    /**
     * getIdentifier returns 0 when nothing matches, so callers must check for 0 before using the
     * id.
     */
    private static int identifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutResId(Context context, String name) {
        return identifier(context, name, "layout");
    }

    public static int getLayoutId(Context context, String name) {
        return getLayoutResId(context, name);
    }

    public static int getViewResId(Context context, String name) {
        return identifier(context, name, "id");
    }

    public static int getId(Context context, String name) {
        return getViewResId(context, name);
    }

    public static int getRawResId(Context context, String name) {
        return identifier(context, name, "raw");
    }

    public static int getStyleId(Context context, String name) {
        return identifier(context, name, "style");
    }

    public static int getDrawableId(Context context, String name) {
        return identifier(context, name, "drawable");
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 is 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 0 no network, 1 Wi-Fi, 2 mobile, 3 any other connected network. */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager is treated as no active network, giving 0.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return 0;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return 1;
        // Any connected type other than Wi-Fi or mobile, such as Ethernet, falls through to 3.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }

    public static String decodeUrl(String url) {
        try {
            // Plus signs become spaces, as in form encoding. A malformed escape such as a lone
            // percent sign throws IllegalArgumentException, and the input comes back unchanged.
            return URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return url;
        }
    }

    public static String encodeText(String text) {
        try {
            // Form-style encoding turns a space into a plus sign, so "a b" becomes "a+b".
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /** The mobile network's operator name, or "" without one. */
    public static String getMobileType(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = manager == null ? null : manager.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    /** Width x height in pixels, e.g. "1080x2340". */
    public static String getScreenResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The numbers follow the current orientation, so rotating the screen swaps them.
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }
}
