/*
 * Process-wide tap guard that keeps the last accepted time in a static field, measured on the
 * monotonic boot clock.
 */
package util.clicks;

import android.os.SystemClock;

public final class DoubleClickGuard {
    private static long lastClickTime = -1L;
    public static final DoubleClickGuard INSTANCE = new DoubleClickGuard();

    private DoubleClickGuard() {
    }

    // True when called again within 200 ms of the last accepted click
    public final boolean isDoubleClick() {
        long currentClickTime = SystemClock.elapsedRealtime();
        // Rejected calls leave lastClickTime unchanged: a click is accepted at 1000, rejected at
        // 1150, and accepted again at 1300.
        if (lastClickTime != -1L && currentClickTime - lastClickTime < 200L) {
            return true;
        } else {
            lastClickTime = currentClickTime;
            return false;
        }
    }
}
