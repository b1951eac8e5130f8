/*
 * Base for fixed-size content dialogs. Subclasses supply a layout id, read their arguments and
 * bind their views, and onCreateView runs these steps in order. A fragment without arguments is
 * dismissed and returns no view. onCreateDialog removes the title bar and onStart sizes and styles
 * the window. show and dismissAllowingStateLoss log any throwable instead of letting it reach the
 * caller.
 */
package app.realname.dialog;

import android.app.Dialog;
import android.app.FragmentManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.compliance2.ScreenSizeKt;

import compliance.ComplianceLogger;

import app.util.ViewUtils;

import util.DialogUtils;

public abstract class ContentDialogFragment extends BaseDialogFragment {
    public abstract int getLayoutResId();

    public abstract void readArguments(Bundle bundle);

    public abstract void bindViews(View contentView);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // requestFeature must run before the dialog's content is set, which is why it is done
            // on the newly created dialog rather than later.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        }

        Bundle args = getArguments();
        if (args != null) {
            // Arguments are read before inflation so bindViews can rely on them.
            readArguments(args);
        } else {
            dismissAllowingStateLoss();
            return null;
        }

        View layoutView = null;
        if (inflater != null) {
            // attachToRoot is false because the dialog fragment attaches the returned view itself;
            // with a null inflater, null is returned and bindViews is skipped.
            layoutView = inflater.inflate(getLayoutResId(), viewGroup, false);
            if (layoutView != null) {
                bindViews(layoutView);
            }
        }
        return layoutView;
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams
                            .LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    window.setAttributes(layoutParams);
                }
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                // Dialog size is capped at 335 x 320 dp and never exceeds the screen
                int width = ViewUtils.dpToPx(335f);
                // For example, if 335 dp converts to 1005 px and the screen is 900 px wide, the
                // width becomes 900.
                layoutParams.width = Math.min(width, ScreenSizeKt.getScreenWidth(getActivity()));

                int height = ViewUtils.dpToPx(320f);
                layoutParams.height = Math.min(height, ScreenSizeKt.getScreenHeight(getActivity()));
                window.setAttributes(layoutParams);
                DialogUtils.applyWindowStyle(window);
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A failure while showing is logged with an empty message and swallowed, so the caller is
        // not told that the dialog did not appear.
        try {
            super.show(manager, tag);
        } catch (Throwable exception) {
            ComplianceLogger.logError("", exception);
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Throwable th) {
            ComplianceLogger.logError("dismissAllowingStateLoss with error", th);
        }
    }
}
