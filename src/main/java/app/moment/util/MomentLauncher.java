/*
 * Registers lifecycle callbacks once per application and keeps the most recently resumed activity
 * behind a weak reference; getTopActivity reads it. registerTracker must run before the activity
 * of interest resumes, or nothing is recorded until the next resume. On destroy, the reference is
 * cleared only if it still points at the destroyed activity.
 */
package app.moment.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/** Tracks the resumed activity, on which the moment page opens. */
public final class MomentLauncher {
    /**
     * Weak, so the tracker never keeps a finished activity alive. The collector may clear it at
     * any time, so getTopActivity can return null.
     */
    private static WeakReference<Activity> resumed = new WeakReference<>(null);
    private static Application registeredOn;

    private MomentLauncher() {
    }

    public static synchronized void registerTracker(Context context) {
        Application application = (Application) context.getApplicationContext();
        // A second call with the same application returns here, so callbacks are never registered
        // twice. Because the method is synchronized, two threads cannot both pass this check.
        if (registeredOn == application) return;
        registeredOn = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Replaced on each resume, so the last activity to resume wins.
                resumed = new WeakReference<>(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Compared by identity, so destroying an older activity leaves the current one in
                // place.
                if (resumed.get() == activity) resumed = new WeakReference<>(null);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /** The last resumed activity still alive, or null. */
    public static Activity getTopActivity() {
        return resumed.get();
    }
}
