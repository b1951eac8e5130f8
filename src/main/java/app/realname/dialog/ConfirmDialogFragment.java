/*
 * Shows a confirmation dialog whose text, button visibility and confirm behavior depend on an
 * integer limit type passed in the fragment arguments. Factory.create packs the type and four
 * strings into a Bundle and puts the listener straight into a field. The base class then calls
 * readArguments and bindViews, in that order. bindViews wires both buttons, decides close-button
 * visibility, restyles confirm when close is hidden and fills in the text. Type 1002 takes its
 * text from the cached real-name config instead of the arguments. Confirm dismisses and then may
 * call the listener or end the process; close logs out and dismisses.
 */
package app.realname.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import app.callback.LayoutRes;
import app.callback.LifecycleListener;
import app.callback.SizeIds;
import app.callback.ViewIds;

import compliance.TapComplianceInternal;
import compliance.ComplianceSettings;

import compliance.bean.Prompt;
import compliance.bean.RealNameConfig;
import compliance.bean.RealNameText;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.util.ViewUtils;

public final class ConfirmDialogFragment extends ContentDialogFragment {
    /**
     * Selects text source, button visibility and confirm action; 1001 to 1005 are handled
     * specially, and any other value shows both buttons, uses the argument text and only dismisses
     * on confirm.
     */
    private int limitType;
    /**
     * The four strings start empty and readArguments falls back to empty, so Prompt never receives
     * null from them.
     */
    private String title = "";
    private String description = "";
    private String negativeText = "";
    private String positiveText = "";

    private TextView titleView;
    private TextView descView;
    private TextView closeButton;
    private TextView confirmButton;

    private LifecycleListener listener;

    @Override
    public int getLayoutResId() {
        return LayoutRes.confirmDialog;
    }

    @Override
    public void readArguments(Bundle bundle) {
        limitType = bundle.getInt("key_limit_type");
        title = bundle.getString("key_title", "");
        description = bundle.getString("key_desc", "");
        negativeText = bundle.getString("key_negative_button", "");
        positiveText = bundle.getString("key_positive_button", "");
    }

    /**
     * Runs after readArguments, so limitType and the strings are already set. Visibility is
     * settled in two steps: updateButtons sets it from the type, then verification status may hide
     * close.
     */
    @Override
    public void bindViews(View view) {
        if (view == null) {
            return;
        }
        titleView = view.findViewById(ViewIds.title);
        descView = view.findViewById(ViewIds.description);
        closeButton = view.findViewById(ViewIds.closeButton);
        confirmButton = view.findViewById(ViewIds.confirmButton);
        TextView desc = descView;
        if (desc != null) {
            // Lets a long description scroll inside its view.
            desc.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        TextView close = closeButton;
        if (close != null) {
            close.setOnClickListener((v) -> onCloseClick(ConfirmDialogFragment.this, v));
        }

        TextView confirm = confirmButton;
        if (confirm != null) {
            confirm.setOnClickListener((v) -> onConfirmClick(ConfirmDialogFragment.this, v));
        }
        updateButtons();

        // This runs after updateButtons so it can hide a close button shown for the type; it never
        // shows one again.
        if (!TapComplianceInternal.INSTANCE.isAdultVerified()) {
            ViewUtils.hide(closeButton);
        }
        boolean closeGone;
        boolean closeVisible;
        TextView tv;
        View closeView = closeButton;
        if (closeView != null) {
            // closeGone is true when the close button is missing or not visible.
            closeVisible = closeView.getVisibility() == View.VISIBLE;
        } else {
            closeVisible = false;
        }
        closeGone = !closeVisible;
        // Without a visible close button the confirm button gets the highlighted style
        if (closeGone) {
            tv = confirmButton;
            if (tv != null) {
                tv.setBackgroundResource(SizeIds.resourceId);
            }

            tv = confirmButton;
            if (tv != null) {
                tv.setTextColor(Color.WHITE);
            }

        }

        Prompt prompt = null;
        // Type 1002 ignores the argument strings. If the config, its text or the waiting prompt is
        // missing, prompt stays null and the layout's own text is left in place.
        if (limitType == 1002) {
            RealNameConfig cfg = ComplianceSettings.INSTANCE.getCachedRealNameConfig();
            if (cfg != null) {
                RealNameText realNameText = cfg.getRealNameText();
                if (realNameText != null) {
                    prompt = realNameText.getAuthWaiting();
                }
            }
        } else {
            // Prompt takes title, description, negative and positive text in that order; the
            // negative text is not put on any view here.
            prompt = new Prompt(title, description, negativeText, positiveText);
        }
        if (prompt != null) {
            TextView theTitle = titleView;
            if (theTitle != null) {
                theTitle.setText(prompt.getTitle());
            }

            TextView theDesc = descView;
            if (theDesc != null) {
                // The description is parsed as HTML, so markup in it is rendered rather than shown
                // as text.
                theDesc.setText(Html.fromHtml(prompt.getDescription()));
            }

            TextView theConfirm = confirmButton;
            if (theConfirm != null) {
                theConfirm.setText(prompt.getPositiveButtonText());
            }
        }

    }

    /**
     * Confirm is always shown; close is hidden for 1004 and 1005 and shown for every other type.
     * For example, 1002 shows both until the verification check may hide close.
     */
    private final void updateButtons() {
        ViewUtils.show(confirmButton);
        if (limitType == 1004 || limitType == 1005) {
            ViewUtils.hide(closeButton);
        } else {
            ViewUtils.show(closeButton);
        }
    }

    /**
     * Dismisses first, then acts on the limit type. 1002 calls onClose, 1004 calls onOpen, 1005
     * dismisses again, and 1001 and 1003 finish every activity in the task and exit the process.
     * Other types only dismiss.
     */
    private static final void onConfirmClick(ConfirmDialogFragment dialog, View v) {
        dialog.dismissAllowingStateLoss();
        switch (dialog.limitType) {
            case 1002:
                LifecycleListener listener = dialog.listener;
                if (listener != null) {
                    listener.onClose();
                    break;
                } else {
                    break;
                }
            case 1005:
                dialog.dismissAllowingStateLoss();
                break;
            case 1001:
            case 1003:
                Activity activity = dialog.getActivity();
                // finishAffinity finishes this activity and the ones below it in the same task
                // before the process exits with status 0.
                activity.finishAffinity();
                System.exit(0);
                // Reached only if System.exit returns; the throw also keeps this case from falling
                // through into 1004.
                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
            case 1004:
                LifecycleListener listener2 = dialog.listener;
                if (listener2 != null) {
                    listener2.onOpen();
                    break;
                } else {
                    break;
                }
        }
    }

    /**
     * Close logs out before dismissing for every limit type and never calls the listener.
     */
    private static final void onCloseClick(ConfirmDialogFragment dialog, View v) {
        TapComplianceInternal.INSTANCE.logout();
        dialog.dismissAllowingStateLoss();
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * The marker is not read; this is how the shared FACTORY instance is built.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Each set bit of mask makes an argument take its default. Bit 1 sets limit type 0, bits 2
         * to 16 set the four strings to empty, and bit 32 sets a null listener. For example, 33
         * defaults only the limit type and the listener. marker is never read.
         */
        public static ConfirmDialogFragment createDefault(Factory factory, int limitType, String title, String description, String positiveText, String negativeText, LifecycleListener listener, int mask, Object marker) {
            if ((mask & 1) != 0) {
                limitType = 0;
            }
            if ((mask & 2) != 0) {
                title = "";
            }
            if ((mask & 4) != 0) {
                description = "";
            }
            if ((mask & 8) != 0) {
                positiveText = "";
            }
            if ((mask & 16) != 0) {
                negativeText = "";
            }
            if ((mask & 32) != 0) {
                listener = null;
            }
            return factory.create(limitType, title, description, positiveText, negativeText, listener);
        }

        /**
         * Only the type and strings go into the Bundle; the listener lives in a field and is not
         * part of the saved arguments.
         */
        public final ConfirmDialogFragment create(int limitType, String title, String description, String positiveText, String negativeText, LifecycleListener listener) {
            ConfirmDialogFragment fragment = new ConfirmDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("key_limit_type", limitType);
            bundle.putString("key_title", title);
            bundle.putString("key_desc", description);
            bundle.putString("key_negative_button", negativeText);
            bundle.putString("key_positive_button", positiveText);
            fragment.setArguments(bundle);
            ConfirmDialogFragment.setListener(fragment, listener);
            return fragment;
        }

    }

    public static final Factory FACTORY = new Factory(null);

    /**
     * Replaces any earlier listener; with null, confirm for types 1002 and 1004 only dismisses.
     */
    public static final void setListener(ConfirmDialogFragment fragment, LifecycleListener listener) {
        fragment.listener = listener;
    }

}
