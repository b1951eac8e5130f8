package util;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

/** Keeps a dialog's window immersive, so showing it over a full-screen game brings up no system bars. */
public final class DialogUtils {
    private DialogUtils() {
    }

    public static void applyWindowStyle(Window window) {
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void applyDialogStyle(Dialog dialog) {
        if (dialog != null) {
            applyWindowStyle(dialog.getWindow());
        }
    }
}
