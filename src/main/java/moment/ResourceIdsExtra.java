/*
 * Copies one dialog style id from the app's generated R class when the class loads.
 */
package moment;

import com.yongzhetianzhansy.exe.R;

/** Styles of the moment dialogs. */
public final class ResourceIdsExtra {
    public static final int innerBrowserStyle = R.style.ttos_moment_inner_browser_style;

    private ResourceIdsExtra() {
    }
}
