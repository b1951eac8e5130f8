/*
 * Static facade over TapComplianceInternal.INSTANCE: the user status query, listener registration
 * and the startup call each forward one-to-one, and only argument null checks happen here.
 */
package app.callback;

import android.app.Activity;

import compliance.TapComplianceInternal;

import kotlin.jvm.internal.Intrinsics;

public final class AccountManager {
    public static final AccountManager INSTANCE = new AccountManager();

    private AccountManager() {
    }

    /**
     * Delegates straight to TapComplianceInternal on every call; nothing is cached here.
     */
    public static final int getState() {
        return TapComplianceInternal.INSTANCE.getUserStatus();
    }

    public static final void addCallback(StatsCallback callback) {
        // The Kotlin null check throws before anything reaches TapComplianceInternal, so a null
        // callback is never registered.
        Intrinsics.checkNotNullParameter(callback, "callback");
        TapComplianceInternal.INSTANCE.addListener(callback);
    }

    public static final void login(Activity activity, String userId) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(userId, "userId");
        TapComplianceInternal.INSTANCE.startup(activity, userId);
    }
}
