/*
 * Reads the device and app fields that events carry straight from Build, system services and the
 * file system on each call, caching nothing. Failures the platform signals with exceptions become
 * null or the default answer instead of reaching the caller: a missing package, a missing
 * permission, or a missing vendor build class.
 */
package device;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/** The device and app fields that events carry, read from the system. */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static String getDeviceVersion() {
        // Reports the maker's name from Build.MANUFACTURER.
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** The screen's width and height in pixels. */
    public static int[] getDeviceSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Both values come from this context's display metrics, e.g. {1080, 2340}.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The SIM operator's name, or null without one. */
    public static String getProvider(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = telephony == null ? null : telephony.getSimOperatorName();
        // An empty operator name is also reported as null.
        return name == null || name.isEmpty() ? null : name;
    }

    public static String getAppVersion(Context context) {
        try {
            // A package the manager cannot find gives null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getCpu() {
        // Takes the first supported ABI, the preferred one such as "arm64-v8a", and falls back to
        // the hardware name when the list is empty.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : Build.HARDWARE;
    }

    /** Free internal storage, in bytes. */
    public static long getRom() {
        // Measured on the data partition; getTotalRom measures the app's files folder instead.
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    /** Free memory, in bytes. */
    public static long getRam(Context context) {
        return memoryInfo(context).availMem;
    }

    /** Total internal storage, in bytes. */
    public static long getTotalRom(Context context) {
        return new StatFs(context.getFilesDir().getPath()).getTotalBytes();
    }

    /** Total memory, in bytes. */
    public static long getTotalRam(Context context) {
        return memoryInfo(context).totalMem;
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    /** "harmony" on HarmonyOS, else "android". */
    public static String getOsType() {
        try {
            // Calls the vendor's BuildEx.getOsBrand by reflection; a missing class or method lands
            // in the catch and the answer stays "android".
            Object brand = Class.forName("com.huawei.system.BuildEx").getMethod("getOsBrand").invoke(null);
            if ("harmony".equalsIgnoreCase(String.valueOf(brand))) {
                return "harmony";
            }
        } catch (Exception ignored) {
            // Not a Huawei system.
        }
        return "android";
    }

    /** The IMEI, only where the app holds the phone-state permission and the system still gives it. */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static String getDeviceId1(Context context) {
        // Checked first, so without the permission the telephony service is never called.
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephony == null ? null : telephony.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * Each call fills a fresh MemoryInfo, so getRam and getTotalRam may come from different
     * moments.
     */
    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }
}
