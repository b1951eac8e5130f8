/*
 * Shows a modal confirm dialog with a title, a message, a positive button, an optional negative
 * button and a close icon. newInstance puts the texts and the cancel flag into the fragment
 * arguments and attaches an AlertCallback. onViewCreated reads them back to fill the layout and
 * set the cancel rules, and onClick routes a tap to the callback and then dismisses. View ids, the
 * style and the layout are looked up by resource name at run time.
 */
package app.dialog;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.moment.util.FullScreenUtils;
import app.moment.util.ResourceUtils;
import moment.ViewIds;
import localize.StringResolver;
import moment.StringIds;

public class AlertDialog extends DialogFragment implements View.OnClickListener {
    public static final String TAG = AlertDialog.class.getSimpleName();
    /**
     * Held only as a field, not in the arguments bundle, so it comes from newInstance or
     * setCallback and is never read back from saved state.
     */
    private AlertCallback callback;

    public static AlertDialog newInstance(
        String title,
        String content,
        String positive,
        String negative,
        boolean cancelable,
        AlertCallback listener
    ) {
        // These keys must match the ones onViewCreated reads. A null or empty positive text falls
        // back to the localized confirm string, and a null or empty negative text hides that
        // button.
        final var bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("positive", positive);

        bundle.putString("negative", negative);
        bundle.putBoolean("cancelable", cancelable);
        AlertDialog dialog = new AlertDialog();
        dialog.setArguments(bundle);
        dialog.setCallback(listener);
        return dialog;
    }

    public void setCallback(AlertCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // Without an attached activity the ids cannot be resolved, so the click is ignored and the
        // dialog stays open.
        if (getActivity() == null) {
            return;
        }
        if (callback != null) {
            // Ids are resolved by name on each click. The negative button and the close icon both
            // report onCancel, and a tap on any other view reaches no callback method.
            if (view.getId() == ResourceUtils.getId(getActivity(), "tv_negative")) {
                callback.onCancel();
            } else if (view.getId() == ResourceUtils.getId(getActivity(), "tv_positive")) {
                callback.onConfirm();
            } else if (view.getId() == ResourceUtils.getId(getActivity(), "iv_alert_close")) {
                callback.onCancel();
            }
        }
        // Once an activity is present, every click dismisses, whether or not a callback is set or
        // an id matched.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, ResourceUtils.getStyleId(getActivity(), "com_taptap_sdk_moment_alert_dialog_style"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtils.getLayoutId(getActivity(), "ttos_moment_dialog_alert"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvContent = view.findViewById(ResourceUtils.getId(getActivity(), "tv_alert_content"));
        TextView tvNegative = view.findViewById(ResourceUtils.getId(getActivity(), "tv_negative"));
        TextView tvPositive = view.findViewById(ResourceUtils.getId(getActivity(), "tv_positive"));
        TextView tvTitle = view.findViewById(ResourceUtils.getId(getActivity(), "tv_alert_title"));
        // Listeners are set before the arguments check, so the buttons still dismiss the dialog
        // when no arguments were given.
        view.findViewById(ViewIds.closeButton).setOnClickListener(this);
        tvPositive.setOnClickListener(this);
        tvNegative.setOnClickListener(this);
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        tvTitle.setText(args.getString("title"));

        tvContent.setText(args.getString("content"));
        tvPositive.setText(!TextUtils.isEmpty(args.getString("positive")) ? args.getString("positive") : StringResolver.resolve(StringIds.confirmText));
        if (!TextUtils.isEmpty(args.getString("negative"))) {
            tvNegative.setText(args.getString("negative"));
        } else {
            tvNegative.setVisibility(View.GONE);
            LinearLayout.LayoutParams positiveLayoutParams = (LinearLayout.LayoutParams) tvPositive.getLayoutParams();
            // With only one button left, its bottom margin becomes 35dp, converted to pixels for
            // the current screen.
            positiveLayoutParams.bottomMargin = ResourceUtils.dpToPx(getActivity(), 35f);
            tvPositive.setLayoutParams(positiveLayoutParams);
        }
        // Defaults to true when the key is absent. The same flag drives setCancelable,
        // outside-touch cancelling and the back-key handling below.
        final boolean cancelable = args.getBoolean("cancelable", true);
        if (getDialog() != null && getDialog().getWindow() != null) {
            this.getDialog().setCancelable(cancelable);
            this.getDialog().setCanceledOnTouchOutside(cancelable);
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Returning true consumes the back key, so with cancelable false the press
                        // is swallowed. Other keys fall through to default handling.
                        return !cancelable;
                    }
                    return false;
                }
            });
            //进入Activity全屏。
            final Window window = getDialog().getWindow();
            FullScreenUtils.setFullScreen(window);
            // The window stays unfocusable while the full-screen setting is applied, and becomes
            // focusable again in onShow once it is on screen.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                }
            });
        }
    }

    /**
     * Both methods are empty by default, so a subclass overrides only the outcome it needs.
     */
    public static abstract class AlertCallback {
        public void onCancel() {
        }

        public void onConfirm() {
        }

    }
}
