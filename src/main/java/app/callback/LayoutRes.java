/*
 * Re-exports the dialogs' layout resource ids as constants, so other code reaches them through one
 * class that cannot be instantiated.
 */
package app.callback;

/** The compliance dialogs' layouts. */
public final class LayoutRes {
    public static final int dialog_authorization = R.layout.dialog_authorization;
    public static final int confirmDialog = R.layout.dialog_confirm;
    public static final int loadingDialog = R.layout.dialog_loading;
    public static final int REAL_NAME_VERIFY = R.layout.dialog_real_name_verify;

    private LayoutRes() {
    }
}
