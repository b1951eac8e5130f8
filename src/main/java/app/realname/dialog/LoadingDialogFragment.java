/*
 * Shows a full-screen, non-cancelable loading overlay with an animated icon. onCreateView inflates
 * the layout and onViewCreated starts a linear animation on the icon. onStart turns the dialog
 * window into a transparent, undimmed, full-screen window that reaches into the display cutout.
 * Both dismiss paths cancel and drop the animation after dismissing, and log instead of throwing
 * if anything fails.
 */
package app.realname.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.callback.ConfigIds;
import app.callback.LayoutRes;
import app.callback.SizeIds;
import app.callback.ViewIds;

import compliance.ComplianceLogger;

import app.util.ViewUtils;

import util.DialogUtils;

public final class LoadingDialogFragment extends BaseDialogFragment {
    /**
     * Kept so the dismiss methods can cancel it; null before onViewCreated and after a successful
     * dismiss.
     */
    private Animation loadingAnimation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater != null ? inflater.inflate(LayoutRes.loadingDialog, container, false) : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the dialog does not exist yet this block is skipped; onStart sets the fullscreen flag
        // again either way.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.getDecorView().setPadding(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DialogUtils.applyDialogStyle(dialog);
        }
        // From here onStart relies on the dialog having been created; the calls below use it
        // directly.
        Window window = getDialog().getWindow();
        if (window != null) {
            // Clearing the dim flag leaves whatever is behind the overlay visible and unshaded.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        Window window1 = getDialog().getWindow();
        if (window1 != null) {
            // The background is fully transparent, so only the layout's own content is drawn.
            window1.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Neither the back key nor a touch outside closes it, so only a dismiss call removes the
        // overlay.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // These are the window's attributes object; edits to it take effect once it is passed to
        // setAttributes below.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow() != null ? getDialog().getWindow().getAttributes() : null;
        if (layoutParams != null) {
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        if (layoutParams != null) {
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        }

        Window window2 = getDialog().getWindow();
        window2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window3 = getDialog().getWindow();
            View decorView = (window3 != null) ? window3.getDecorView() : null;

            // The cutout mode field exists only from Android 9 (API 28) on, hence the version
            // check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (layoutParams != null) {
                    layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams
                            .LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                }

                if (window3 != null) {
                    window3.setAttributes(layoutParams);
                }
            }
            if (decorView != null) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }

        Window window4 = getDialog().getWindow();
        if (window4 != null) {
            // Applied regardless of version, so the MATCH_PARENT size is also set on older
            // versions where the block above skips setAttributes.
            window4.setAttributes(layoutParams);
        }

        Window window5 = getDialog().getWindow();
        if (window5 != null) {
            window5.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (view == null) {
            return;
        }
        ImageView loadingIcon = view.findViewById(ViewIds.loadingIcon);
        FrameLayout loadingView = view.findViewById(ViewIds.loadingContainer);
        ViewUtils.show(loadingView);

        // A linear interpolator gives the animation a constant speed with no easing.
        loadingAnimation = AnimationUtils.loadAnimation(getActivity(), ConfigIds.resourceId);
        if (loadingAnimation != null) {
            loadingAnimation.setInterpolator(new LinearInterpolator());
        }
        loadingIcon.setImageResource(SizeIds.resourceIdAlt);
        loadingIcon.startAnimation(loadingAnimation);
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
            Animation animation = loadingAnimation;
            if (animation != null) {
                animation.cancel();
            }
            loadingAnimation = null;
        } catch (Throwable th) {
            String message = th.getMessage();
            String logMessage = (message != null) ? message : "";
            ComplianceLogger.logError(logMessage, th);
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Same steps as dismiss, used when the dialog may be dismissed after state has been saved.
        try {
            super.dismissAllowingStateLoss();
            Animation animation = loadingAnimation;
            if (animation != null) {
                animation.cancel();
            }
            loadingAnimation = null;
        } catch (Throwable th) {
            String message = th.getMessage();
            String logMessage = (message != null) ? message : "";
            ComplianceLogger.logError(logMessage, th);
        }
    }

}
