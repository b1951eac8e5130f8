/*
 * Copies three dialog layout ids from the app's generated R class into static fields when the
 * class is first loaded.
 */
package moment;

import com.yongzhetianzhansy.exe.R;

/** Layouts of the moment dialogs. */
public final class ResourceIds {
    public static final int innerBrowserDialog = R.layout.ttos_moment_dialog_inner_browser;
    public static final int actionDialog = R.layout.ttos_moment_dialog_action;
    public static final int securityJumpDialog = R.layout.ttos_moment_dialog_security_jump;

    private ResourceIds() {
    }
}
