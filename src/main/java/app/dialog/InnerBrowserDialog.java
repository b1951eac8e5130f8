/*
 * Shows web pages inside a full-screen dialog fragment and routes every navigation through a
 * two-level allow list of URL prefixes and regular expressions. open() sends a URI one of three
 * ways: links that fail the list go to SecurityJumpDialog, allowed non-web schemes go to an
 * ACTION_VIEW intent, and allowed http or https links are stored in the fragment arguments before
 * the dialog is shown. onViewCreated then configures the WebView and its clients, wires the back,
 * close and reload controls, and posts the first load from those arguments. The WebView client
 * applies the same allow-list routing to every link the page follows. It also shares errorUri with
 * the reload control, which offers a retry after a failed main-frame load.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.moment.util.FullScreenUtils;

import localize.StringResolver;

import moment.ResourceIds;
import moment.ResourceIdsExtra;
import moment.StringIds;
import moment.ViewIds;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 在内部打开网页的 Dialog，所有 URL 将按照白名单控制，不在白名单的 URL 会弹框提醒
 *
 */
public class InnerBrowserDialog extends DialogFragment {
    /**
     * Top-level layout from the inflated view; full-screen content requested by the page is added
     * to it and later removed again.
     */
    private LinearLayout rootLayout;
    private WebView webView;
    private ImageView backButton;
    private ImageView closeButton;
    /**
     * Container whose height the swipe gesture animates between zero and its last height, and
     * whose top padding follows the display cutout.
     */
    private FrameLayout contentContainer;

    /**
     * Retry area, made visible when a page finishes with a recorded main-frame error.
     */
    private LinearLayout reloadLayout;
    /**
     * Both lists start empty, so until the setters supply values isAllowedUrl rejects every URL
     * and open() sends each link to SecurityJumpDialog.
     */
    private List<String> allowedPrefixes = new LinkedList<>();
    private List<Pattern> allowedPatterns = new LinkedList<>();

    /**
     * Walks the prefixes in order. At the first prefix the URL starts with, it tests every pattern
     * with matches(), which must cover the whole URL rather than part of it, and returns true on
     * the first hit. For example, a pattern "abc" does not accept "abcd".
     */
    private boolean isAllowedUrl(String url) {
        for (String prefix : allowedPrefixes) {
            if (url.startsWith(prefix)) {
                for (Pattern pattern : allowedPatterns) {
                    Matcher matcher = pattern.matcher(url);
                    if (matcher.matches()) {
                        return true;
                    }
                }
                // Later prefixes are not tried once one has matched, so if no pattern fits, the
                // URL is rejected even when another prefix also matches it.
                break;
            }
        }
        return false;
    }

    /**
     * Makes the dialog window borderless, transparent, hardware accelerated and full screen, with
     * content drawn into the short-edge cutout area on Android P and later. It does nothing while
     * the dialog does not exist.
     */
    private void setupWindow() {
        if (getDialog() == null) return;
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setPadding(0, 0, 0, 0);  //消除边距
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;  //设置宽充满
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;  //设置高充满
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams cutoutAttributes = window.getAttributes();
                // Lets the layout extend into a cutout on the short edges; the insets listener in
                // onViewCreated then pads the content below it.
                cutoutAttributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(cutoutAttributes);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            // Applies the full-width and full-height values set above.
            window.setAttributes(attributes);
            FullScreenUtils.setFullScreen(window);
        }
    }

    /**
     * Chooses between the warning dialog, an external app and this dialog for the given URI; a
     * null URI is ignored. The allow-list check comes first, so non-web schemes must also pass it
     * before an intent is fired.
     */
    public void open(Activity activity, Uri uri) {
        if (uri == null) return;
        String link = uri.toString();

        if (!isAllowedUrl(link)) {
            new SecurityJumpDialog().showWithUri(activity.getFragmentManager(), uri);
            return;
        }

        // Allowed links that are not http or https are handed to whatever app handles them; a
        // failure to start one, such as no matching app, is only logged.
        if (!link.startsWith("http://") && !link.startsWith("https://")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
            } catch (Throwable ex) {
                Log.d("InnerBrowserDialog", "loadUrl: " + link, ex);
            }
            return;
        }

        // The URI travels through the arguments because the WebView does not exist until
        // onViewCreated, which reads it back under the same key "uri".
        Bundle bundle = new Bundle();
        bundle.putParcelable("uri", uri);
        setArguments(bundle);

        String tag = "TapMomentInnerBrowserDialog";
        // If the dialog is already on screen, it keeps its current page and the new URI is not
        // loaded, even though it has already been written into the arguments.
        if (null != getDialog()) {
            if (getDialog().isShowing()) {
                return;
            }
        }
        show(activity.getFragmentManager(), tag);
    }

    /**
     * A null list is ignored and the previous list stays. Otherwise the caller's list object
     * itself is kept, so the caller's later changes to it affect isAllowedUrl.
     */
    public void setAllowedPrefixes(List<String> prefixes) {
        if (null == prefixes) {
            return;
        }
        allowedPrefixes = prefixes;
    }

    /**
     * Follows the same rule as setAllowedPrefixes: null keeps the previous patterns, and the given
     * list is used directly.
     */
    public void setAllowedPatterns(List<Pattern> patterns) {
        if (null == patterns) {
            return;
        }
        allowedPatterns = patterns;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the style before the dialog is created, so getTheme() in onCreateDialog returns the
        // theme chosen here.
        setStyle(STYLE_NORMAL, ResourceIdsExtra.innerBrowserStyle);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back first walks the WebView history and closes the dialog only when there is no page to
        // return to.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                if (webView.canGoBack()) {
                    webView.goBack(); //Use web goBack() API
                } else {
                    super.onBackPressed();
                    dismiss();
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceIds.innerBrowserDialog, container, false);
    }
    /**
     * Main-frame URL of the last failed http or https load, or null. onReceivedError sets it. It
     * is cleared when a new page starts or when the reload control reuses it. onPageFinished and
     * the reload control read it.
     */
    private Uri errorUri = null;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupWindow();
        rootLayout = view.findViewById(ViewIds.rootLayout);
        webView = view.findViewById(ViewIds.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookies from third-party content are accepted for this WebView through the process-wide
        // CookieManager.
        cookieManager.setAcceptThirdPartyCookies(webView, true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        /** User wide viewport param */
        webSettings.setUseWideViewPort(true);
        /** Disallow universal access from file URLs */
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        /** Disallow file URLs from accessing other file URLs */
        webSettings.setAllowFileAccessFromFileURLs(false);
        /** Disable file access */
        webSettings.setAllowFileAccess(false);

        /** Set the cache mode */
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        /** Open the javascript function */
        webSettings.setJavaScriptEnabled(true);
        /** Zoom out to fit the content width */
        webSettings.setLoadWithOverviewMode(true);
        /** No multi-window support */
        webSettings.setSupportMultipleWindows(false);
        /** Allow js can open window */
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        /** Support zoom */
        webSettings.setSupportZoom(true);
        /** Set whether it can be scaled */
        webSettings.setBuiltInZoomControls(true);
        /** Don't show the zoom control */
        webSettings.setDisplayZoomControls(false);

        // For each load, onPageStarted clears errorUri, onReceivedError may set it, and
        // onPageFinished turns its state into the reload area's visibility.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A new load starts without the last load's error.
                errorUri = null;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (errorUri == null) {
                    reloadLayout.setVisibility(View.INVISIBLE);
                } else {
                    reloadLayout.setVisibility(View.VISIBLE);
                }
                // The back button shows only while there is history to go back to, and it is
                // refreshed after each finished page.
                if (webView.canGoBack()) {
                    backButton.setVisibility(View.VISIBLE);
                } else {
                    backButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures of web URLs count. A failing subresource or a non-web
                // scheme clears errorUri, so a page whose image fails to load does not show the
                // reload area.
                if (request.isForMainFrame()) {
                    errorUri = request.getUrl();
                    if (!errorUri.getScheme().equals("http") && !errorUri.getScheme().equals("https")) {
                        errorUri = null;
                    }
                } else {
                    errorUri = null;
                }
            }

            // Every link the page follows passes the allow list again. Allowed web links return
            // the base result and load in this WebView. Allowed links with other schemes open in
            // an external app while the WebView stays on its page. Rejected links open
            // SecurityJumpDialog. Returning true in the last two cases stops the WebView from
            // loading them itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isAllowedUrl(url)) {
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        return super.shouldOverrideUrlLoading(view, url);
                    } else {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } catch (Throwable t) {
                            Log.d("InnerBrowserDialog", "shouldOverrideUrlLoading: "+url, t);
                        }
                    }
                } else {
                    new SecurityJumpDialog().showWithUri(getFragmentManager(), Uri.parse(url));
                }
                return true;
            }
        });

        // Shows full-screen content requested by the page, such as video, by adding it to
        // rootLayout and hiding the WebView and content container. Only one such view is kept at a
        // time.
        webView.setWebChromeClient(new WebChromeClient() {
            private View customView;
            private CustomViewCallback customViewCallback;

            @Override
            public void onHideCustomView() {
                if (customView == null) {
                    return;
                }
                rootLayout.removeView(customView);
                webView.setVisibility(View.VISIBLE);
                contentContainer.setVisibility(View.VISIBLE);
                // The saved callback is told the view is gone before customView is cleared, which
                // lets a later onShowCustomView be accepted.
                customViewCallback.onCustomViewHidden();
                customView = null;
                super.onHideCustomView();
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // A second request while one is shown is refused by telling its callback at once
                // that the view is hidden.
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                customView = view;
                rootLayout.addView(customView);
                webView.setVisibility(View.GONE);
                contentContainer.setVisibility(View.GONE);
                customView.setVisibility(View.VISIBLE);
                customView.bringToFront();
                customViewCallback = callback;
            }
        });

        // Collapses or expands contentContainer on vertical swipes over the WebView. The swipe
        // must be longer than one tenth of rootLayout's height. With a 2000 px root that threshold
        // is 200 px, so a 250 px upward swipe collapses a visible container and a 250 px downward
        // swipe reopens a collapsed one. onTouch always returns false, so the WebView still
        // receives and scrolls with the touch.
        View.OnTouchListener listener = new View.OnTouchListener() {
            private float downY;
            private float upY;
            private ValueAnimator currentAnimator = null;
            // Container height before the last collapse; the expand animation grows back to this
            // value.
            private int savedHeight = 0;

            // Writes each animated value into the container's height, so the container resizes
            // frame by frame.
            private final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    ViewGroup.LayoutParams params = contentContainer.getLayoutParams();
                    params.height = value;
                    Log.d("onTouch", "onAnimationUpdate:" + value);
                    contentContainer.setLayoutParams(params);
                }
            };

            private final Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                // Clearing currentAnimator lets onTouch react again. A non-zero final height
                // becomes WRAP_CONTENT, so the expanded container follows its content instead of
                // keeping a fixed pixel height. Zero is kept, so a collapsed container stays
                // collapsed.
                @Override
                public void onAnimationEnd(Animator animation) {
                    currentAnimator = null;
                    ViewGroup.LayoutParams params = contentContainer.getLayoutParams();
                    if (params.height > 0) {
                        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    }
                    contentContainer.setLayoutParams(params);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            };

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches are ignored while an animation runs, so a swipe cannot start a second
                // one.
                if (currentAnimator != null) return false;
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        downY = event.getY();
                        break;

                    case MotionEvent.ACTION_UP:
                        upY = event.getY();
                        float minDistance = rootLayout.getHeight() / 10f;
                        if (upY - downY > minDistance && contentContainer.getHeight() <= 0) {
                            // swipe down: expand the container again
                            currentAnimator = ValueAnimator.ofInt(0, savedHeight).setDuration(200);
                            currentAnimator.addListener(animatorListener);
                            currentAnimator.addUpdateListener(updateListener);
                            currentAnimator.start();
                        } else if (downY - upY > minDistance && contentContainer.getHeight() > 0) {
                            // swipe up: collapse the container
                            savedHeight = contentContainer.getHeight();
                            currentAnimator = ValueAnimator.ofInt(savedHeight, 0).setDuration(200);
                            currentAnimator.addListener(animatorListener);
                            currentAnimator.addUpdateListener(updateListener);
                            currentAnimator.start();
                        }
                        // Both points are reset, so the next gesture is measured from its own DOWN
                        // event.
                        downY = 0;
                        upY = 0;
                        break;
                }
                return false;
            }
        };
        webView.setOnTouchListener(listener);

        backButton = view.findViewById(ViewIds.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });
        // Hidden until a finished page has history; onPageFinished updates it.
        backButton.setVisibility(View.INVISIBLE);
        closeButton = view.findViewById(ViewIds.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InnerBrowserDialog.this.dismiss();
            }
        });
        contentContainer = view.findViewById(ViewIds.contentContainer);
        reloadLayout = view.findViewById(ViewIds.reloadLayout);
        reloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries the failed main-frame URL when one was recorded and the WebView already
                // has a URL. errorUri is cleared before loading, so the new load starts without
                // the old error. Otherwise the current page is reloaded.
                if (webView.getUrl() != null && errorUri != null) {
                    String url = errorUri.toString();
                    errorUri = null;
                    webView.loadUrl(url);
                } else {
                    webView.reload();
                }
            }
        });
        TextView retryButton = view.findViewById(ViewIds.reloadText);
        retryButton.setText(StringResolver.getString(StringIds.reload));

        getDialog().getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                // On Android P and later, the content container is padded by the cutout's top safe
                // inset, so content starts below a notch. The insets are then passed on to the
                // view's default handling.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    DisplayCutout cutout = insets.getDisplayCutout();
                    if (cutout != null) {
                        // 按刘海安全区设置顶部 padding
                        contentContainer.setPadding(0, cutout.getSafeInsetTop(), 0, 0);
                    }
                }
                return v.onApplyWindowInsets(insets);
            }
        });

        // Handles the back key on release and consumes it, walking WebView history or dismissing.
        // Because it returns true, the dialog's own key handling does not receive that release.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        dialog.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });

        // The first load is posted to run after the view is attached. It reads the URI that open()
        // stored in the arguments and expects those arguments to be set.
        view.post(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = getArguments();
                Uri uri = bundle.getParcelable("uri");
                webView.loadUrl(uri.toString());
            }
        });
    }
}
