/*
 * Shows a full-screen prompt for a URI that is about to leave the app and lets the user either
 * close it or hand the URI to another app. The URI travels in the fragment arguments set by
 * showWithUri. onCreateView reads it to fill the message, cutting it to 42 characters plus an
 * ellipsis. BaseActionDialog provides the frame and buttons, and this class supplies its content
 * view, a full-screen window size and two action buttons.
 */
package app.dialog;

import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import localize.StringResolver;

import moment.ResourceIds;
import moment.StringIds;
import moment.ViewIds;

public class SecurityJumpDialog extends BaseActionDialog {
    private View rootView;
    private ImageView closeIcon;
    private TextView titleText;
    private TextView messageText;

    /**
     * Returns null until onCreateView has inflated the layout.
     */
    @Override
    public View getContentView() {
        return rootView;
    }

    @Override
    public int[] getWindowSize() {
        return new int[] {
            WindowManager.LayoutParams.MATCH_PARENT,      //宽度为填充整屏
            WindowManager.LayoutParams.MATCH_PARENT       //高度为填充整屏
        };
    }

    /**
     * The positive button only dismisses; opening the link is done by the negative button.
     */
    @Override
    public ActionButton getPositiveButton() {
        return new ActionButton(StringResolver.getString(StringIds.securityJumpCancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SecurityJumpDialog.this.dismiss();
            }
        });
    }

    @Override
    public ActionButton getNegativeButton() {
        return new ActionButton(StringResolver.getString(StringIds.securityJumpOpen), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts an ACTION_VIEW intent for the stored URI. Any failure, including no app
                // to handle it, is ignored, and the dialog closes either way.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, (Uri) getArguments().getParcelable("uri"));
                    activity.startActivity(intent);
                } catch (Throwable ignored) {
                }
                SecurityJumpDialog.this.dismiss();
            }
        });
    }

    public void showWithUri(FragmentManager manager, Uri uri) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("uri", uri);
        setArguments(bundle);

        String tag = "SecurityJumpAlert";
        // A second call while this instance is showing does nothing, although the new URI has
        // already replaced the arguments.
        if (null == super.getDialog() || !super.getDialog().isShowing()) {
            super.show(manager, tag);
        }
    }

    /**
     * On a configuration change, a showing dialog is replaced by a new instance with the same URI,
     * so its layout is inflated again for the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (super.getDialog() != null) {
            if (super.getDialog().isShowing()) {
                super.dismiss();
                new SecurityJumpDialog().showWithUri(getFragmentManager(), (Uri) getArguments().getParcelable("uri"));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view is used as the parent for inflation; rootView is built with attachToRoot
        // false and handed back through getContentView.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(ResourceIds.securityJumpDialog, (ViewGroup) view, false);
        closeIcon = rootView.findViewById(ViewIds.closeIcon);
        titleText = rootView.findViewById(ViewIds.titleText);
        messageText = rootView.findViewById(ViewIds.messageText);

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SecurityJumpDialog.this.dismiss();
            }
        });
        titleText.setText(StringResolver.getString(StringIds.securityJumpTitle));
        String template = StringResolver.getString(StringIds.securityJumpMessage);
        Uri uri = getArguments().getParcelable("uri");
        String urlString = uri.toString();
        try {
            // For example, a 60-character URL is shown as its first 42 characters followed by
            // "...".
            urlString = urlString.substring(0, 42) + "...";
        }catch (Throwable ignored){
            // shorter than 42 characters: keep the full URL
        }
        // The possibly shortened URL fills the message template through String.format.
        String content = String.format(template, urlString);
        messageText.setText(content);
        return view;
    }
}
