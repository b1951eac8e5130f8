/*
 * Keeps a process-wide set of ads whose APKs are being installed and, when a package is reported
 * installed, sends the installed monitor URLs of the first matching ad. newInstallTask adds the ad
 * and gives the task a clean callback that removes it again, so an entry lives from task creation
 * until InstallFragment receives the installer's result.
 */
package ad.install;

import android.app.Activity;

import com.tapsdk.tapad.internal.utils.TapADLogger;
import com.tapsdk.tapad.model.entities.AdInfo;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import ad.tracker.AdTracker;

public class InstallCache {

    private static final Set<AdInfo> installingAds = new HashSet<>();

    static {
        Collections.synchronizedSet(installingAds);
    }


    /**
     * The ad stays in the set until the returned task's clean callback runs; ads added through
     * addAd have no such removal path.
     */
    public static InstallTask newInstallTask(final Activity activity, final File apkFile, final AdInfo adInfo) {
        installingAds.add(adInfo);
        return new InstallTask(activity, apkFile, adInfo, new CleanCallback() {
            @Override
            public void onClean() {
                TapADLogger.d("onClean adinfo");
                installingAds.remove(adInfo);
            }
        });
    }

    public static void addAd(AdInfo ad) {
        installingAds.add(ad);
    }


    /**
     * Matches on appInfo.packageName and stops at the first hit, so with several matching ads the
     * HashSet's iteration order decides which one is reported. Nothing is removed here, so
     * reporting the same package twice sends the URLs twice.
     */
    public static void reportInstalled(String packageName) {
        AdInfo target = null;
        for (AdInfo ad : installingAds) {
            if (ad.materialInfo != null) {
                String pkg = ad.appInfo.packageName;
                if (pkg != null && pkg.equals(packageName)) {
                    target = ad;
                    break;
                }
            }
        }
        if (target != null) {
            // A null or empty URL list sends nothing.
            if (target.installedMonitorUrls != null && target.installedMonitorUrls.size() > 0) {
                AdTracker.getInstance().sendBatchWithHeaders(target.installedMonitorUrls, null, target.getInstalledMonitorHeaderListWrapper());
            }
        }
    }


    /**
     * Run from InstallFragment.onActivityResult to drop the ad from the set.
     */
    public interface CleanCallback {

        void onClean();

    }

}
