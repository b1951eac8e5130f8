/*
 * Reads device details through reflection, falling back to defaults when the reflected classes or
 * methods are missing, and appends debug text to a stored preference string.
 */
package app.tapsdk;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;

import prefs.PrefKey;

public class SystemUtils {
    
    /**
     * 获取平台版本
     */
    public static String getPlatformVersion() {
        return getSystemProperty("hw_sc.build.platform.version", "");
    }

    private static String getSystemProperty(String key, String defValue) {
        String value = defValue;
        try {
            Class c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            // get is static, so the receiver argument is ignored; a null or empty result, or any
            // Throwable, leaves defValue in place.
            value = (String) (get.invoke(c, key));
            if (TextUtils.isEmpty(value)) {
                value = defValue;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 检测当前系统是否为鸿蒙系统
     */
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            // Only an exact "harmony" brand returns true; a missing class or method is caught and
            // yields false.
            return "harmony".equals(osBrand);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    public static void appendDebugLog(Context context, String msg) {
        PrefsStore prefs = PrefsStore.getInstance(context);
        String tag = prefs.getString(PrefKey.DebugTag, "");
        // Text is joined with no separator, so appending "a" and then "b" stores "ab".
        tag = tag + msg;
        PrefsStore.getInstance(context).putString(PrefKey.DebugTag, tag);
    }

}
