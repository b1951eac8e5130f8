/*
 * Callers get only a yes-or-no answer; each implementation decides how to inspect the window.
 */
package display;

import android.view.Window;

/** Tells whether a window's screen has a notch (display cutout). */
public interface WindowChecker {
    boolean check(Window window);
}
