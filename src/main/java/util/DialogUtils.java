/*
 * Both methods end in FullScreenUtils.setFullScreen on a window; applyDialogStyle first takes the
 * window from the dialog.
 */
package util;

import android.app.Dialog;
import android.view.Window;

import app.moment.util.FullScreenUtils;

/** Keeps a dialog's window immersive, so showing it over a full-screen game brings up no system bars. */
public final class DialogUtils {
    private DialogUtils() {
    }

    public static void applyWindowStyle(Window window) {
        FullScreenUtils.setFullScreen(window);
    }

    public static void applyDialogStyle(Dialog dialog) {
        // A null dialog is ignored rather than failing.
        if (dialog != null) {
            applyWindowStyle(dialog.getWindow());
        }
    }
}
