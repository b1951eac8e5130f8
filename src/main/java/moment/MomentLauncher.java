/*
 * Finds the top activity through the moment utilities and gives up with a warning when it is not
 * valid. Otherwise it builds the page's arguments and shows the fragment on that activity's UI
 * thread.
 */
package moment;

import android.app.Activity;
import android.os.Bundle;

import app.dialog.MomentFragment;
import app.log.Logger;
import app.moment.util.ActivityUtils;
import app.moment.util.EventTracker;
import localize.StringResolver;

/** Opens the moment page (MomentFragment) over the resumed activity. */
public final class MomentLauncher {
    public static final String TAG = "TapMomentFragment";

    private MomentLauncher() {
    }

    /** Callable from any thread; the page is shown on the UI thread. */
    public static void open() {
        final Activity activity = app.moment.util.MomentLauncher.getTopActivity();
        if (!ActivityUtils.isValid(activity)) {
            Logger.w(TAG, "no resumed activity to open the moment page on");
            return;
        }
        // Fragment work must run on the UI thread; the client id and locale are read when this
        // runnable runs, not at call time.
        activity.runOnUiThread(() -> {
            Bundle args = new Bundle();
            args.putString("client_id", SdkSettings.INSTANCE.getClientId());
            args.putSerializable("locale", StringResolver.getLocale());
            args.putString("url_extra", "");
            MomentFragment fragment = new MomentFragment();
            fragment.setArguments(args);
            fragment.show(activity.getFragmentManager(), TAG);
            // The appear event is tracked right after show is called, inside the same UI-thread
            // runnable.
            EventTracker.getInstance().trackEvent("appear.moment.taptap.action");
        });
    }
}
