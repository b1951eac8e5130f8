/*
 * check looks up the region's client app, sends this app's package name and the client's version
 * code to TapUpdateApi, and on success wraps the answer in an UpdateInfo for showDialog.
 * showDialog joins the display name with one line per link into the text of an app AlertDialog.
 * Its confirm button calls openUpdate and its cancel button reaches the listener. openUpdate looks
 * the client up again and starts a view intent on one of the result's two links. The listener
 * hears a decline or a failed request, never a confirm.
 */
package update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.pm.PackageInfoCompat;

import com.taptap.sdk.kit.internal.TapTapKit;

import app.dialog.AlertDialog;
import app.log.Logger;
import app.update.UpdateCallback;
import app.update.UpdateFuncLink;
import app.update.UpdateInfo;
import app.update.UpdateResult;
import app.update2.TapUpdateApi;

/**
 * Tools.tapTapUpdate's check: asks the update server for this app's update, with the version code of
 * the installed client app (0 without one), and shows the answer in the update dialog. Confirm opens
 * the update in the client app, or its web page where the client is missing.
 */
public final class UpdateChecker {
    private static final String TAG = "UpdateChecker";

    private UpdateChecker() {
    }

    public static void check(Activity activity, UpdateListener listener) {
        PackageInfo client = clientPackage(activity);
        // getLongVersionCode is narrowed to int, keeping its low 32 bits; without the client, the
        // server gets 0.
        int versionCode = client == null ? 0 : (int) PackageInfoCompat.getLongVersionCode(client);
        // The request is asynchronous: check returns at once, and the dialog or onCancel follows
        // from the callback.
        TapUpdateApi.INSTANCE.requestUpdateInfo(activity.getPackageName(), versionCode, new UpdateCallback() {
            @Override
            public void onSuccess(UpdateResult result) {
                // The title is a literal string and the content is the result's display name; the
                // links are appended to the text in showDialog.
                UpdateInfo info = UpdateInfo.Companion.newBuilder().setTitle("发现新版本")
                        .setContent(result.getDisplayName()).setLinks(result.getLinks()).build();
                showDialog(activity, info, result, listener);
            }

            @Override
            public void onError(Throwable error) {
                // No update to show: the check ends as a declined one, so the caller hears of it.
                Logger.warn(TAG, "no update info", error);
                listener.onCancel();
            }
        });
    }

    private static void showDialog(Activity activity, UpdateInfo info, UpdateResult result, UpdateListener listener) {
        // Example: a display name and two links give three lines, the name followed by one "text:
        // url" line per link.
        StringBuilder content = new StringBuilder(info.getContent());
        for (UpdateFuncLink link : info.getLinks()) {
            content.append('\n').append(link.getText()).append(": ").append(link.getUrl());
        }
        // The button texts are the literal strings passed here; the dialog is shown through the
        // activity's fragment manager under AlertDialog.TAG.
        AlertDialog.newInstance(info.getTitle(), content.toString(), "前往更新", "取消", false, new AlertDialog.AlertCallback() {
            @Override
            public void onConfirm() {
                // Confirming does not notify the listener; only a cancel does.
                openUpdate(activity, result);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        }).show(activity.getFragmentManager(), AlertDialog.TAG);
    }

    /** Opens the update: its client link in the installed client app, else its web page. */
    private static void openUpdate(Activity activity, UpdateResult result) {
        // The client is looked up again at tap time, so installing or removing it while the dialog
        // is open changes which link opens.
        PackageInfo client = clientPackage(activity);
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(client != null ? result.getUpdateUriTpl() : result.getUpdateUrlTpl()));
        // Pins the intent to the client so that no other app takes the client link.
        if (client != null) intent.setPackage(client.packageName);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When nothing opens the link, this is logged and the listener is not called.
            Logger.warn(TAG, "no app opens " + intent.getData(), e);
        }
    }

    /** The client app of the SDK's region, if installed. */
    private static PackageInfo clientPackage(Activity activity) {
        try {
            // Region 0 checks one package name and any other region checks the other.
            // NameNotFoundException means the client is not installed and gives null.
            return activity.getPackageManager().getPackageInfo(TapTapKit.INSTANCE.getRegion() == 0 ? "com.taptap" : "com.taptap.global", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
