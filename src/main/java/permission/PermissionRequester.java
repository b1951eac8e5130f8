/*
 * Built fluently through of, rationale and permissions; request then checks each permission
 * against the fragment's activity. Missing permissions go to the system straight away, or first
 * through a blocking dialog when any of them calls for a rationale and one is set. The system's
 * answer lands on a headless ResultFragment that ask adds to the activity along with the callback
 * and rationale. It sorts refusals into rejected and banned, removes itself, offers the settings
 * page for banned ones and then calls back.
 */
package permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Asks for runtime permissions on behalf of a fragment: grants are answered at once; otherwise the
 * rationale is shown first where the system says so, then the system asks; a permission refused for
 * good offers the app's settings.
 */
public final class PermissionRequester {
    private final Fragment fragment;
    private PermissionRationale rationale;
    /**
     * Defaults to an empty array, so a request with no permissions set finds nothing missing and
     * reports all granted at once.
     */
    private String[] permissions = new String[0];

    private PermissionRequester(Fragment fragment) {
        this.fragment = fragment;
    }

    public static PermissionRequester of(Fragment fragment) {
        return new PermissionRequester(fragment);
    }

    public PermissionRequester rationale(PermissionRationale rationale) {
        this.rationale = rationale;
        return this;
    }

    public PermissionRequester permissions(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(PermissionResultCallback callback) {
        Activity activity = fragment.getActivity();
        // A fragment without an activity ends the request silently, and the callback is never
        // called.
        if (activity == null) return;
        List<String> missing = new ArrayList<>();
        boolean explain = false;
        for (String p : permissions) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
                // The flag is OR-ed over the missing permissions, so a single one that calls for a
                // rationale puts the dialog in front of the whole group.
                explain |= activity.shouldShowRequestPermissionRationale(p);
            }
        }
        if (missing.isEmpty()) {
            callback.onResult(true, Collections.emptyList(), Collections.emptyList());
        } else if (explain && rationale != null) {
            // The dialog is not cancelable, so it only closes through its buttons. Confirm goes on
            // to ask; cancel reports every missing permission as rejected and none as banned.
            new AlertDialog.Builder(activity).setTitle(rationale.title).setMessage(rationale.message).setCancelable(false)
                    .setPositiveButton(rationale.confirm, (d, w) -> ask(activity, missing, callback))
                    .setNegativeButton(rationale.cancel, (d, w) -> callback.onResult(false, missing, Collections.emptyList()))
                    .show();
        } else {
            ask(activity, missing, callback);
        }
    }

    private void ask(Activity activity, List<String> missing, PermissionResultCallback callback) {
        // The system answers on a fragment's onRequestPermissionsResult, so a fresh ResultFragment
        // carries the callback and rationale to where the answer arrives.
        ResultFragment asker = new ResultFragment();
        asker.callback = callback;
        asker.rationale = rationale;
        // commitNow attaches the fragment synchronously, which requestPermissions on the next line
        // needs. The request code 1 is not checked on the way back.
        activity.getFragmentManager().beginTransaction().add(asker, "PermissionRequester").commitNow();
        asker.requestPermissions(missing.toArray(new String[0]), 1);
    }

    /** Receives the system's answer. */
    public static final class ResultFragment extends Fragment {
        PermissionResultCallback callback;
        PermissionRationale rationale;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Activity activity = getActivity();
            List<String> rejected = new ArrayList<>();
            List<String> banned = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) continue;
                rejected.add(permissions[i]);
                // A refusal after which the system no longer wants a rationale counts as banned,
                // so such a permission appears in both lists.
                if (!activity.shouldShowRequestPermissionRationale(permissions[i])) banned.add(permissions[i]);
            }
            // The fragment removes itself before the dialog and the callback.
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // The settings dialog appears only for banned permissions and only when a rationale
            // supplies its texts; its cancel button just closes it.
            if (!banned.isEmpty() && rationale != null) {
                new AlertDialog.Builder(activity).setTitle(rationale.settingsTitle).setMessage(rationale.settingsMessage)
                        .setPositiveButton(rationale.settingsConfirm, (d, w) -> activity.startActivity(
                                new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null))))
                        .setNegativeButton(rationale.cancel, null)
                        .show();
            }
            // all is true only when nothing was refused. The callback runs right after the
            // settings dialog is shown, not after the user answers it.
            if (callback != null) callback.onResult(rejected.isEmpty(), rejected, banned);
        }
    }
}
