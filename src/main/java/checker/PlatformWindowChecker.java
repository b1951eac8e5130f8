/*
 * Asks the decor view's root window insets whether a display cutout exists.
 */
package checker;

import android.view.Window;
import android.view.WindowInsets;

import display.WindowChecker;

/** Android 10 and later: the window's display cutout. */
public class PlatformWindowChecker implements WindowChecker {
    @Override
    public boolean check(Window window) {
        WindowInsets insets = window.getDecorView().getRootWindowInsets();
        // The insets are null while the decor view is not attached, and that case reads as no
        // notch.
        return insets != null && insets.getDisplayCutout() != null;
    }
}
