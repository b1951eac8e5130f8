package util;

import android.app.Dialog;

import app.moment.util.FullScreenUtils;

public final class DialogUtils {
    private DialogUtils() {
    }

    /** Keeps the game's full screen while the dialog shows. */
    public static void applyDialogStyle(Dialog dialog) {
        FullScreenUtils.setFullScreen(dialog.getWindow());
    }
}
