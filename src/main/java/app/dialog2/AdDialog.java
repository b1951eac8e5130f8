/*
 * Shows a non-cancelable dialog with a title and an optional image taken from a DialogInfo, and
 * reports the user's choice to a DialogListener. One button only closes the dialog; the other
 * calls onConfirm and then closes it. Each close that goes through dismiss or cancel after setup
 * reports onDismissed, so a confirm produces onConfirm followed by onDismissed.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import v0.c_2;

public class AdDialog extends Dialog {

    public interface DialogListener {
        void onDismissed();
        void onConfirm();
    }

    /**
     * Can be created only through DialogInfoBuilder, because the constructor is private. Fields
     * the builder never set stay null.
     */
    public static class DialogInfo {
        String imageUrl;
        String title;

        private DialogInfo(DialogInfoBuilder builder) {
            this.imageUrl = builder.imageUrl;
            this.title = builder.title;
        }

        public static final class DialogInfoBuilder {
            private String title;
            private String imageUrl;

            public DialogInfoBuilder setImageUrl (String imageUrl) {
                this.imageUrl = imageUrl;
                return this;
            }

            public DialogInfo build() {
                return new DialogInfo(this);
            }

            public DialogInfoBuilder setTitle (String title) {
                this.title = title;
                return this;
            }
        }
    }

    DialogInfo info;
    DialogListener listener;

    public AdDialog(Context context, DialogInfo info, DialogListener listener) {
        super(context);
        this.info = info;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without info, the dialog closes at once, before the dismiss listener below is installed.
        // In that case the listener receives no onDismissed.
        if (info == null) {
            dismiss();
            return;
        }

        setContentView(com.tapsdk.tapad.f_2.j);
        TextView title = findViewById(com.tapsdk.tapad.e_2.G2);
        title.setText(info.title);
        ImageView image = findViewById(com.tapsdk.tapad.e_2.F2);
        // A null or empty URL skips the image load and leaves the view's default content.
        if (!TextUtils.isEmpty(info.imageUrl)) {
            // Load the image from its URL into the view
            c_2.v(image).t(info.imageUrl).r0(image);
        }

        findViewById(com.tapsdk.tapad.e_2.I2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(com.tapsdk.tapad.e_2.H2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null; both buttons still close the dialog either way.
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss (DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismissed();
                }
            }
        });

        // Because cancelation is disabled below, this runs only when cancel() is called from code.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel (DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismissed();
                }
            }
        });

        // Neither outside touches nor the back key close the dialog, so the two buttons are the
        // only way for the user to leave it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
}
