/*
 * Fallback notch check that ignores the window and always answers false.
 */
package checker;

import android.view.Window;

import display.WindowChecker;

/** Before Android 10, without a known ROM: reports no notch. */
public class DefaultWindowChecker implements WindowChecker {
    @Override
    public boolean check(Window window) {
        return false;
    }
}
