/*
 * Headless fragment that launches the system package installer for a downloaded APK and relays the
 * outcome. startInstall applies a debounce and stores the clean callback. On a later turn of the
 * looper it sends the install-start monitor URLs, builds a URI for the APK and starts the
 * installer for result with request code 1. onActivityResult runs the stored clean callback first,
 * then reports to the result callback.
 */
package ad.install;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;

import androidx.core.content.FileProvider;

import com.tapsdk.tapad.internal.utils.TapADLogger;
import com.tapsdk.tapad.model.entities.AdInfo;

import java.io.File;

import ad.tracker.AdTracker;

public class InstallFragment extends Fragment {

    /**
     * Assigned inside the posted runnable, so only the latest accepted caller hears the result.
     */
    private InstallTask.InstallResultCallback resultCallback;

    /**
     * Per-fragment debounce: a second call within 1000 ms is dropped, with its clean callback.
     */
    private volatile long lastInstallTime = -1;

    /**
     * Assigned synchronously on acceptance and run on every activity result.
     */
    private InstallCache.CleanCallback cleanCallback;

    public void startInstall(final InstallTask.InstallResultCallback resultCallback, final File apkFile, final AdInfo adInfo, InstallCache.CleanCallback callback) {
        // lastInstallTime moves only on acceptance. Example: calls at 0 ms and 700 ms drop the
        // second one; a third call at 1200 ms is accepted because 1200 - 0 > 1000.
        if ((lastInstallTime == -1 || (SystemClock.elapsedRealtime() - lastInstallTime) > 1000)) {
            lastInstallTime = SystemClock.elapsedRealtime();
            cleanCallback = callback;
        } else {
            return;
        }
        // new Handler() binds to the calling thread's looper, so startInstall must be called on a
        // looper thread; the work runs on a later turn of that looper.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // install start
                if (adInfo != null) {
                    if (adInfo.materialInfo != null) {
                        TapADLogger.d("startInstall " + adInfo.appInfo.packageName);
                    }
                }

                if (adInfo != null && adInfo.installStartMonitorUrls != null && adInfo.installStartMonitorUrls.size() > 0) {
                    AdTracker.getInstance().sendBatchWithHeaders(adInfo.installStartMonitorUrls, null, adInfo.getInstallStartMonitorHeaderListWrapper());
                }

                InstallFragment.this.resultCallback = resultCallback;
                // With a null or missing file nothing starts and neither callback fires, so the ad
                // stays in InstallCache.
                if (apkFile != null && apkFile.exists()) {
                    Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                    Uri uri = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Context context = InstallFragment.this.getContext();
                        // A fragment without a context leaves uri null, and no installer is
                        // started.
                        if (context != null) {
                            uri = FileProvider.getUriForFile(context,
                                    context.getPackageName() + ".com.tds.ad.fileprovider", apkFile);
                        }
                    } else {
                        // No new-task flag: the launch is for a result, which a new task would cancel at once.
                        uri = Uri.fromFile(apkFile);
                    }

                    if (uri != null) {
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        // Request code 1 is the value onActivityResult checks.
                        startActivityForResult(intent, 1);
                    }
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cleanup runs for every result, whatever the request code.
        if (cleanCallback != null) {
            cleanCallback.onClean();
        }

        TapADLogger.d("install callback:" + requestCode);
        if (requestCode == 1) {
            if (data != null) {
                TapADLogger.d("install callback:" + data.toString());
                if (data.getExtras() != null) {
                    TapADLogger.d("install callback result:" + data.getExtras());
                }
            }
            // resultCode is never read: a matching request code alone yields true.
            if (resultCallback != null) {
                resultCallback.onResult(true);
                return;
            }
        }
        if (resultCallback != null) {
            resultCallback.onResult(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }


}
