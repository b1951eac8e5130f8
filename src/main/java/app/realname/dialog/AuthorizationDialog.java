/*
 * Dialog fragment that shows an authorization prompt, taken from the cached real-name config and
 * rendered as HTML in a WebView, and lets the user start a login-based identity check. The action
 * button disables itself and calls startIdentify, whose progress callbacks forward results to the
 * ActionListener and dismiss the dialog, or re-enable the button on cancel. Close and cancel
 * report onFinish or onToggle(false) and dismiss. The listener is set only by
 * Companion.newInstance and is not stored in the arguments bundle, so each use checks it for null.
 * A touch listener on the WebView decides whether the outer ScrollView may intercept vertical
 * drags.
 */
package app.realname.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.callback.ActionListener;
import app.callback.LayoutRes;
import app.callback.ProgressListener;
import app.callback.ViewIds;

import app.login.TapLoginHelper;

import compliance.ComplianceLogger;
import compliance.ComplianceSettings;

import compliance.bean.IdentityVerifyState;
import compliance.bean.Prompt;
import compliance.bean.RealNameConfig;
import compliance.bean.RealNameText;

import app.util.ViewUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 用户授权对话框
 */
public final class AuthorizationDialog extends ContentDialogFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Set only when the layout root is itself a ScrollView; otherwise null and ignored by the
     * touch logic.
     */
    private ScrollView scrollView;
    private TextView titleView;
    private WebView contentWebView;
    private ImageView closeButton;
    private TextView actionButton;
    private TextView cancelButton;
    /**
     * Assigned directly by newInstance; null whenever the dialog was built another way.
     */
    private ActionListener listener;
    private boolean tapUser;
    private boolean useManual;

    private final void startIdentify() {
        Activity activity = getActivity();
        // Throws if the fragment has no activity, so this must run while attached.
        Intrinsics.checkNotNullExpressionValue(activity, "activity");
        TapLoginHelper.INSTANCE.login(activity, new ProgressListener() {
            @Override
            public void onStart() {
                ActionListener listener = AuthorizationDialog.this.listener;
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onUpdate(IdentityVerifyState identifyState) {
                Intrinsics.checkNotNullParameter(identifyState, "identifyState");
                ActionListener listener = AuthorizationDialog.this.listener;
                if (listener != null) {
                    listener.onResult(identifyState);
                }
                // A verification result ends the dialog after the listener sees it.
                AuthorizationDialog.this.dismissAllowingStateLoss();
            }

            @Override
            public void onFinish() {
                ActionListener listener = AuthorizationDialog.this.listener;
                if (listener != null) {
                    // Login flow finishing without a separate result is reported as a positive
                    // toggle.
                    listener.onToggle(true);
                }
                AuthorizationDialog.this.dismissAllowingStateLoss();
            }

            @Override
            public void onCancel() {
                // Cancelling login leaves the dialog open and re-enables the action button that
                // the click handler disabled.
                setActionClickable(true);
            }
        });
    }

    @Override
    public void bindViews(View root) {
        if (root == null) {
            return;
        }
        scrollView = (root instanceof ScrollView) ? (ScrollView) root : null;
        titleView = root.findViewById(ViewIds.title);
        closeButton = root.findViewById(ViewIds.close);
        contentWebView = root.findViewById(ViewIds.content);
        actionButton = root.findViewById(ViewIds.action);
        cancelButton = root.findViewById(ViewIds.cancel);

        // Styling runs even when the close view is missing.
        ViewUtils.styleCloseIcon(closeButton);
        // The local shadows the field only as a View so setOnClickListener can be called.
        View closeButton = this.closeButton;
        if (closeButton != null) {
            closeButton.setOnClickListener((v) -> {
                ActionListener listener = this.listener;
                if (listener != null) {
                    listener.onFinish();
                }
                dismissAllowingStateLoss();
            });
        }

        View clickableButton = this.actionButton;
        if (clickableButton != null) {
            // Disabling first keeps repeated taps from starting several logins; onCancel turns it
            // back on.
            clickableButton.setOnClickListener((v) -> {
                setActionClickable(false);
                startIdentify();
            });
        }

        View cancelButton = this.cancelButton;
        if (cancelButton != null) {
            cancelButton.setOnClickListener((v) -> {
                ActionListener listener = this.listener;
                if (listener != null) {
                    listener.onToggle(false);
                }
                dismissAllowingStateLoss();
            });
        }

        View contentWebView = this.contentWebView;
        if (contentWebView != null) {
            contentWebView.setOnTouchListener((v, event) -> {
                // Only drags are inspected; the listener always returns false, so the WebView
                // still handles the event itself.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // 滑动方向
                    int orientation;
                    // 手指滑动轨迹后一个点的位置
                    int lastPoint = event.getHistorySize();
                    // Needs at least one historical sample; orientation becomes 1 when the newest
                    // sample's Y exceeds the oldest, else 0, and is passed straight to
                    // canScrollVertically.
                    if (lastPoint > 0) {
                        if (event.getHistoricalY(lastPoint - 1) > event.getHistoricalY(0)){
                            // 手指向下滑动
                            orientation = 1;
                        } else {
                            // 手指向上滑动
                            orientation = 0;
                        }

                        Boolean isContentWebViewScrollY = (this.contentWebView != null)
                                ? this.contentWebView.canScrollVertically(
                                        orientation)
                                : null;
                        Boolean isScrollViewScrollY =  (scrollView != null) ? scrollView.canScrollVertically(orientation) : null;
                        // With orientation 1 and either view at scrollY 0, the parent is allowed
                        // to intercept when the WebView is at 0 and blocked otherwise, and the
                        // rest is skipped.
                        if (orientation > 0) {
                            // 向下滑动时，内容或外层已到顶部
                            boolean atTop = this.contentWebView != null && this.contentWebView.getScrollY() == 0;
                            if (!atTop) {
                                atTop = scrollView != null && scrollView.getScrollY() == 0;
                            }
                            if (atTop) {
                                if (this.contentWebView != null) {
                                     this.contentWebView.requestDisallowInterceptTouchEvent(this.contentWebView != null && this.contentWebView.getScrollY() != 0);
                                }
                                return false;
                            }
                        }

                        if (this.contentWebView != null) {
                            // Lets the parent intercept only when the WebView cannot scroll this
                            // way but the ScrollView can; e.g. WebView false and ScrollView true
                            // gives !(true && true) = false.
                            this.contentWebView.requestDisallowInterceptTouchEvent(!((!Intrinsics.areEqual(isContentWebViewScrollY, true)) && Intrinsics.areEqual(isScrollViewScrollY, true)));
                        }
                    }
                }
                return false;
            });
        }
        // 打开相应的话术
        RealNameConfig cachedRealNameConfig = ComplianceSettings.INSTANCE.getCachedRealNameConfig();
        // Stays null if the config, its text or its prompt entry is missing; the views then keep
        // their layout text.
        Prompt prompt = null;
        if (cachedRealNameConfig != null) {
            RealNameText realNameText = cachedRealNameConfig.getRealNameText();
            prompt = realNameText != null ? realNameText.getTapAuth() : null;
        }
        ComplianceLogger.logInfo("authorization web content: " + "prompt=" + prompt);
        if (prompt != null) {
            if (titleView != null) {
                titleView.setText(prompt.getTitle());
            }

            String content = prompt.getDescription();
            // A missing description loads an empty page instead of passing null.
            if (content == null) {
                content = "";
            }

            // 添加日志输出
            ComplianceLogger.logInfo("authorization web content: " + content);
            if (this.contentWebView != null) {
                // Null base URL and history URL: the string is rendered as UTF-8 HTML.
                this.contentWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            }

            if (actionButton != null) {
                actionButton.setText(prompt.getPositiveButtonText());
            }

            if (this.cancelButton != null) {
                this.cancelButton.setText(prompt.getNegativeButtonText());
            }

            // The cancel button stays visible only in manual mode.
            if (!isManualMode()) {
                ViewUtils.hide(this.cancelButton);
            }
        }
    }

    private final boolean isManualMode() {
        // True only when the first argument flag is false and the manual flag is true.
        return !tapUser && useManual;
    }
    private final void setActionClickable(boolean clickable) {
        TextView actionButton = this.actionButton;
        if (actionButton != null) {
            actionButton.setClickable(clickable);
        }
    }

    @Override
    public int getLayoutResId() {
        return LayoutRes.dialog_authorization;
    }

    @Override
    public void readArguments(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Keys must match those written by newInstance; a missing key reads as false.
        tapUser = bundle.getBoolean("key_is_tap_user");
        useManual = bundle.getBoolean("key_use_manual");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            WebView contentWebView = this.contentWebView;
            if (contentWebView != null) {
                // Releases the WebView; nulling the field afterwards makes the touch listener's
                // null checks skip it.
                contentWebView.destroy();
            }

            this.contentWebView = null;
        } catch (Throwable error) {
            // Errors during teardown are printed and not rethrown.
            error.printStackTrace();
        }
    }

    public AuthorizationDialog() {
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Flags go into the arguments bundle, while the listener is attached to the instance only.
         */
        public static AuthorizationDialog newInstance(boolean tapUser, boolean useManual, ActionListener listener){
            AuthorizationDialog authDialog = new AuthorizationDialog();
            Bundle bundle =  new Bundle();
            bundle.putBoolean("key_is_tap_user", tapUser);
            bundle.putBoolean("key_use_manual", useManual);
            authDialog.setArguments(bundle);
            authDialog.listener = listener;
            return authDialog;
        }
    }

}
