/*
 * Puts a window into immersive full-screen mode by setting system UI flags on its decor view. A
 * null window is ignored.
 */
package app.moment.util;

import android.view.View;
import android.view.Window;

public final class FullScreenUtils {
    private FullScreenUtils() {
    }

    /** Hides the status and navigation bars of the window (immersive, sticky). */
    public static void setFullScreen(Window window) {
        if (window == null) return;
        // The LAYOUT flags lay content out behind the bars, so the view does not shift when the
        // bars hide or come back after a swipe.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
