/*
 * Starts the install of one downloaded APK for one ad. It prefers the caller's activity and
 * otherwise falls back to a stub translucent activity. install applies a 500 ms debounce shared by
 * all tasks. It then either adds or reuses a tagged InstallFragment on the live activity and hands
 * it the APK, the ad and the clean callback, or starts the stub activity in a new task from the
 * application context. The activity is held through a weak reference so a pending task does not
 * keep it reachable.
 */
package ad.install;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.tapsdk.tapad.internal.utils.TapADLogger;
import com.tapsdk.tapad.k_2;
import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.stub.activity.Stub_Install_or_OpenApp_Translucent_Activity;

import java.io.File;
import java.lang.ref.WeakReference;

public class InstallTask {


    /**
     * Static, so the 500 ms window spans every InstallTask, unlike InstallFragment's per-fragment
     * 1000 ms window.
     */
    private static volatile long lastLaunchTime = -1;

    /**
     * Supplied by InstallCache; running it removes the ad from its set.
     */
    private final InstallCache.CleanCallback callback;
    private final AdInfo adInfo;
    private final WeakReference<Activity> activityRef;
    private final File apkFile;


    public InstallTask(Activity activity, File apkFile, AdInfo adInfo, InstallCache.CleanCallback callback) {
        this.activityRef = new WeakReference<>(activity);
        this.apkFile = apkFile;
        this.adInfo = adInfo;
        this.callback = callback;
    }


    private void showInstallFragment(Activity activity, InstallResultCallback resultCallback, InstallCache.CleanCallback callback) {
        if (activity != null && !activity.isDestroyed()) {
            try {
                FragmentManager manager = activity.getFragmentManager();
                // One fragment per activity is reused by tag, so repeated installs share its
                // debounce and result routing.
                InstallFragment fragment = (InstallFragment) manager.findFragmentByTag("InstallFragment");
                if (fragment == null) {
                    fragment = new InstallFragment();
                    // From N, commitNowAllowingStateLoss attaches the fragment before startInstall
                    // runs; below N the commit is only queued. Allowing state loss lets the commit
                    // proceed after the activity has saved its state.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        manager.beginTransaction().add(fragment, "InstallFragment").commitNowAllowingStateLoss();
                    } else {
                        manager.beginTransaction().add(fragment, "InstallFragment").commitAllowingStateLoss();
                    }
                }
                fragment.startInstall(resultCallback, apkFile, adInfo, this.callback);
            } catch (Exception e) {
                if (resultCallback != null) {
                    resultCallback.onResult(false);
                }
            }
        }
    }


    public void install(InstallResultCallback callback) {
        // ignore repeated install requests within 500 ms
        if ((lastLaunchTime == -1 || (SystemClock.elapsedRealtime() - lastLaunchTime) > 500)) {
            lastLaunchTime = SystemClock.elapsedRealtime();
            if (activityRef.get() != null && !activityRef.get().isDestroyed()) {
                // 如果 Activity 也没有被销毁则直接显示
                showInstallFragment(activityRef.get(), callback, this.callback);
            } else {
                // On this path the result callback is never invoked, and any error while building
                // or starting the intent is only logged.
                try {
                    Context applicationContext = k_2.a.getApplicationContext();
                    Intent intent = Stub_Install_or_OpenApp_Translucent_Activity.getNewIntent(applicationContext, apkFile, adInfo);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // should add `FLAG_ACTIVITY_NEW_TASK` flag if passing applicationContext as param
                    applicationContext.startActivity(intent);
                } catch (Throwable th) {
                    TapADLogger.e("Get Experiment Tap Activity :" + th.getMessage());
                }
            }
        }
    }


    /**
     * Gets true when the installer returns with request code 1, and false when the fragment setup
     * fails or another request code arrives.
     */
    public interface InstallResultCallback {

        void onResult(boolean success);

    }

}
