/*
 * Shows a full-screen network error screen whose layout is built in code, and reports the user's
 * choice through a Callback. createContentView, run from onCreate, places a close icon, a centered
 * image with a retry message, and a hidden loading spinner in a RelativeLayout. Tapping the
 * message swaps it for the spinner, waits half a second, then asks ResourceUtils for the network
 * type. A positive value calls onRetry and dismisses the dialog; otherwise the message returns
 * after another five seconds. onStart makes the window full screen with the error background and,
 * on Android P and later, lets it extend into the display cutout.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.moment.util.ResourceUtils;

import localize.StringResolver;

import moment.StringIds;

import com.taptap.sdk.moment.legacy.widget.TTMGifView;

public class NetworkErrorDialog extends Dialog {
    /**
     * When true in portrait, the close icon gets a 30 dp top margin; landscape ignores this flag
     * and uses a 30 dp right margin instead.
     */
    private boolean insetTop;
    /**
     * Receives the outcome: onClose from the close icon, and onRetry once the network check
     * passes. The callback may be null, since it is checked before each call.
     */
    public interface Callback {
        void onRetry();

        void onClose();
    }

    private Callback callback;

    /**
     * The style id is looked up at run time by the name "dialog" through ResourceUtils.
     */
    public NetworkErrorDialog(Context context, boolean insetTop, Callback callback) {
        super(context, ResourceUtils.getStyleId(context, "dialog"));
        this.callback = callback;
        this.insetTop = insetTop;
    }

    private View createContentView() {
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        
        // The error background is set on the layout only in landscape; onStart sets it on the
        // window in every orientation.
        if(getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                relativeLayout.setBackgroundResource(ResourceUtils.getDrawableId(getContext(), "error_background"));
        }
        
        ImageView closeImageView = new ImageView(getContext());
        closeImageView.setBackgroundResource(ResourceUtils.getDrawableId(getContext(), "ttos_moment_close"));
        // Makes the close target a 60 dp square, aligned to the right edge of the parent.
        int size = ResourceUtils.dpToPx(getContext(), 60f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.setMargins(0, 0, ResourceUtils.dpToPx(getContext(), 30f), 0);
        } else if(insetTop) {
            layoutParams.setMargins(0, ResourceUtils.dpToPx(getContext(), 30f), 0, 0);
        }
        closeImageView.setLayoutParams(layoutParams);
        relativeLayout.addView(closeImageView);
        // onClose is called before the dialog dismisses itself; no other way of closing in this
        // class reaches the callback.
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != callback) {
                    callback.onClose();
                }
                NetworkErrorDialog.this.dismiss();
            }
        });
        
        LinearLayout llContent = new LinearLayout(getContext());
        llContent.setOrientation(LinearLayout.VERTICAL);
        llContent.setGravity(Gravity.CENTER_HORIZONTAL);
        // A fixed 210 by 150 dp block, centered on screen, holds the image and the message.
        layoutParams = new RelativeLayout.LayoutParams(ResourceUtils.dpToPx(getContext(), 210f), ResourceUtils.dpToPx(getContext(), 150f));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        llContent.setLayoutParams(layoutParams);
        
        final ImageView errorImageView = new ImageView(getContext());
        errorImageView.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.dpToPx(getContext(), 140f), ResourceUtils.dpToPx(getContext(), 120f)));
        errorImageView.setImageResource(ResourceUtils.getDrawableId(getContext(), "network_error"));
        llContent.addView(errorImageView);

        final TextView retryMessage = new TextView(getContext());
        retryMessage.setTextSize(16);
        retryMessage.setText(StringResolver.getString(StringIds.networkErrorRetry));
        retryMessage.setTextColor(Color.WHITE);
        Drawable right = getContext().getResources().getDrawable(ResourceUtils.getDrawableId(getContext(), "ic_refresh"));
        retryMessage.setCompoundDrawablePadding(ResourceUtils.dpToPx(getContext(), 5f));
        retryMessage.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, right, null);
        retryMessage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A margin-capable copy of the wrap-content params adds a 5 dp gap between the image and
        // the message.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(retryMessage.getLayoutParams());
        marginLayoutParams.topMargin = ResourceUtils.dpToPx(getContext(), 5f);
        retryMessage.setLayoutParams(marginLayoutParams);
        llContent.addView(retryMessage);

        // The spinner shares the center of the layout with the content block and starts invisible;
        // the retry handler swaps their visibility.
        TTMGifView gifView = new TTMGifView(getContext());
        final RelativeLayout.LayoutParams gifViewLayoutParams = new RelativeLayout.LayoutParams(ResourceUtils.dpToPx(getContext(), 24f), ResourceUtils.dpToPx(getContext(), 24f));
        gifViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        gifView.setMovieResource(ResourceUtils.getDrawableId(getContext(), "ttos_moment_loading"));
        gifView.setLayoutParams(gifViewLayoutParams);
        gifView.setVisibility(View.INVISIBLE);
        relativeLayout.addView(gifView);

        // Added after the spinner, so the content block is drawn above it.
        relativeLayout.addView(llContent);
        retryMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check starts 500 ms after the tap. The spinner shows at once, and while it
                // shows the message area is invisible and cannot be tapped again.
                llContent.setVisibility(View.INVISIBLE);
                gifView.setVisibility(View.VISIBLE);
                retryMessage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Any value above zero counts as connected. For example, a tap at time 0
                        // shows the spinner, the check runs at 500 ms, and with no network the
                        // message comes back at about 5500 ms.
                        if (ResourceUtils.getNetworkType(getContext()) > 0) {
                            if (null != callback) {
                                callback.onRetry();
                            }
                            // Dismisses after onRetry, so the callback runs while the dialog is
                            // still showing.
                            dismiss();
                        } else {
                            retryMessage.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    llContent.setVisibility(View.VISIBLE);
                                    gifView.setVisibility(View.INVISIBLE);
                                }
                            }, 5000);
                        }
                    }
                }, 500);
            }
        });
        return relativeLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createContentView());
    }

    /**
     * Window settings are applied on every start, after onCreate has set the content view.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawableResource(ResourceUtils.getDrawableId(getContext(), "error_background"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(attributes);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }
}
