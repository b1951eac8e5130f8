/*
 * Base for dialogs with up to two text buttons and an optional extra view, sized by the subclass.
 * A subclass supplies the button texts and listeners, the content view and the window size through
 * abstract getters. onViewCreated binds them into the shared action layout, and onStart sizes the
 * window, clears its background and makes it non-cancelable.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import util.DialogUtils;
import moment.ResourceIds;
import moment.ViewIds;

/**
 * 带两个按钮的弹窗，或可自带view内容
 */

public abstract class BaseActionDialog extends BaseDialogFragment {

    protected Activity activity;

    /**
     * 按钮1 的信息
     */
    public abstract ActionButton getPositiveButton();

    /**
     * 按钮2 的信息
     */
    public abstract ActionButton getNegativeButton();

    /**
     * 需要附加的view
     */
    public abstract View getContentView();

    /**
     * 弹出框大小
     */
    public abstract int[] getWindowSize();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context is not an Activity.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        return inflater.inflate(
            ResourceIds.actionDialog,
            container,
            false
        );
    }

    @Override
    public void onStart() {
        super.onStart();

        // This local shadows the activity field. Each null check below ends setup early, leaving
        // the window at its default size and cancel settings.
        var activity = getActivity();
        var dialog = getDialog();

        if (dialog == null || activity == null) {
            return;
        }

        var windowManager = activity.getWindowManager();

        if (windowManager == null) {
            return;
        }

        final var window = dialog.getWindow();
        if (window == null) {
            return;
        }

        // The array is read as width then height, so it needs at least two entries. For example,
        // {MATCH_PARENT, WRAP_CONTENT} spans the full width and fits the height.
        final var size = getWindowSize();
        window.setLayout(size[0], size[1]);
        // Replaces the default window background with a transparent one, so only the inflated
        // layout is drawn.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);//点击外部不可关闭
        DialogUtils.applyDialogStyle(dialog);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses must set arguments before showing. Without them the dialog closes at once and
        // no buttons are bound.
        if (getArguments() == null) {
            dismiss();
            return;
        }

        bindButtons(view);

    }

    private void bindButtons(View container) {
        TextView button1 = container.findViewById(ViewIds.firstButton);
        TextView button2 = container.findViewById(ViewIds.secondButton);
        // A null ActionButton hides its view. The getters are called again for the text and the
        // listener, and each call's return value is the one bound.
        if (getPositiveButton() != null) {
            button1.setText(getPositiveButton().text);
            button1.setOnClickListener(getPositiveButton().listener);
            button1.setVisibility(View.VISIBLE);
        } else {
            button1.setVisibility(View.GONE);
        }

        if (getNegativeButton() != null) {
            button2.setText(getNegativeButton().text);
            button2.setOnClickListener(getNegativeButton().listener);
            button2.setVisibility(View.VISIBLE);
        } else {
            button2.setVisibility(View.GONE);
        }

        if (getContentView() != null) {
            final var layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            );
            ViewGroup containerView = container.findViewById(ViewIds.actionContainer);
            // Index 0 places the extra view first in the action container, at its wrapped size,
            // ahead of the children the layout already holds.
            containerView.addView(getContentView(), 0, layoutParams);
        }
    }

    /**
     * The fields are package-private and read directly by bindButtons.
     */
    public static class ActionButton {
        String text;
        View.OnClickListener listener;

        public ActionButton(String text, View.OnClickListener listener){
            this.text = text;
            this.listener = listener;
        }
    }
}
