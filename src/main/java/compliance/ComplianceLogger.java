/*
 * Routes compliance log lines through the shared Logger under one fixed tag.
 */
package compliance;

import kotlin.jvm.internal.Intrinsics;

import app.log.Logger;

public final class ComplianceLogger {
    public static final String TAG = "TapComplianceLog";

    /**
     * Only the throwable is null-checked, and the message is passed through as given.
     */
    public static final void logError(String message, Throwable t) {
        Intrinsics.checkNotNullParameter(t, "t");
        Logger.error(TAG, message, t);
    }

    public static final void logInfo(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        Logger.info(TAG, msg);
    }
}
