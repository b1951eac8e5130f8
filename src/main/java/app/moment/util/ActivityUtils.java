/*
 * Offers a static, null-safe check that an activity is neither finishing nor destroyed.
 */
package app.moment.util;

import android.app.Activity;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** True for an activity that is neither finishing nor destroyed. */
    public static boolean isValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
