/*
 * Declares optional hooks that mirror the activity lifecycle callbacks, plus foreground and
 * background. Each hook has an empty default body, so implementers override only what they need.
 * The nested class repeats every hook as a static method that takes the listener first, with empty
 * bodies too.
 */
package app.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/** Activity callbacks plus the app going to the foreground and the background; all optional. */
public interface AppLifecycleListener {
    /**
     * The monitor calls this with the application context when its started count goes from zero to
     * one, just after the matching onActivityStarted.
     */
    default void onForeground(Context context) {
    }

    /**
     * The monitor calls this when the last started activity stops and the count returns to zero,
     * just after the matching onActivityStopped.
     */
    default void onBackground(Context context) {
    }

    /**
     * The activity hooks are relayed unchanged from the platform's callbacks, on whatever thread
     * the platform delivers them.
     */
    default void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    default void onActivityStarted(Activity activity) {
    }

    default void onActivityResumed(Activity activity) {
    }

    default void onActivityPaused(Activity activity) {
    }

    default void onActivityStopped(Activity activity) {
    }

    default void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    default void onActivityDestroyed(Activity activity) {
    }

    /** Static no-op bodies, so Java implementers can delegate to them. */
    final class DefaultImpls {
        public static void onForeground(AppLifecycleListener listener, Context context) {
        }

        public static void onBackground(AppLifecycleListener listener, Context context) {
        }

        public static void onActivityCreated(AppLifecycleListener listener, Activity activity, Bundle savedInstanceState) {
        }

        public static void onActivityStarted(AppLifecycleListener listener, Activity activity) {
        }

        public static void onActivityResumed(AppLifecycleListener listener, Activity activity) {
        }

        public static void onActivityPaused(AppLifecycleListener listener, Activity activity) {
        }

        public static void onActivityStopped(AppLifecycleListener listener, Activity activity) {
        }

        public static void onActivitySaveInstanceState(AppLifecycleListener listener, Activity activity, Bundle outState) {
        }

        public static void onActivityDestroyed(AppLifecycleListener listener, Activity activity) {
        }
    }
}
