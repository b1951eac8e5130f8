/*
 * Maps a phone brand to the maker's system name, and reads that system's version from an Android
 * system property. Both lookups go through key, which lowercases with Locale.ROOT so the match
 * does not depend on the device language. A null or unknown brand gives null. property reaches the
 * hidden SystemProperties.get by reflection and turns any failure or empty value into null.
 */
package device;

import java.util.Locale;

/** The maker's own system (its name and version) on the phone's brand. */
public final class BrandInfo {
    private BrandInfo() {
    }

    /** The system name for a brand, e.g. "MIUI" for Xiaomi, or null for other brands. */
    public static String getMosName(String brand) {
        switch (key(brand)) {
            case "xiaomi":
            case "redmi":
                return "MIUI";
            case "huawei":
            case "honor":
                return "EMUI";
            case "oppo":
            case "realme":
            case "oneplus":
                return "ColorOS";
            case "vivo":
                return "FuntouchOS";
            case "meizu":
                return "Flyme";
            default:
                return null;
        }
    }

    /** The system's version from its system property, or null. */
    public static String getMosVersion(String brand) {
        // Brands grouped under one case read the same property.
        switch (key(brand)) {
            case "xiaomi":
            case "redmi":
                return property("ro.miui.ui.version.name");
            case "huawei":
            case "honor":
                return property("ro.build.version.emui");
            case "oppo":
            case "realme":
            case "oneplus":
                return property("ro.build.version.opporom");
            case "vivo":
                return property("ro.vivo.os.version");
            case "meizu":
                return property("ro.build.display.id");
            default:
                return null;
        }
    }

    /**
     * A null brand becomes a key that no case matches, so both lookups fall through to default.
     */
    private static String key(String brand) {
        return brand == null ? "" : brand.toLowerCase(Locale.ROOT);
    }

    private static String property(String name) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, name);
            return value == null || value.toString().isEmpty() ? null : value.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
