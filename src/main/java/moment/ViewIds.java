/*
 * Maps role names onto the R.id values that the moment dialogs' layouts declare. Code that finds
 * their views can then read closeButton or webView instead of each layout's own id name, and a
 * changed layout id needs an edit here.
 */
package moment;

import com.yongzhetianzhansy.exe.R;

/** View ids of the moment dialogs' layouts. */
public final class ViewIds {
    public static final int closeButton = R.id.iv_alert_close;
    public static final int rootLayout = R.id.browser_root;
    public static final int webView = R.id.browser_webview;
    public static final int backButton = R.id.browser_back;
    public static final int contentContainer = R.id.browser_bar;
    public static final int reloadLayout = R.id.browser_reload;
    public static final int reloadText = R.id.browser_reload_text;
    public static final int firstButton = R.id.action_first;
    public static final int secondButton = R.id.action_second;
    public static final int actionContainer = R.id.action_container;
    public static final int closeIcon = R.id.jump_close;
    public static final int titleText = R.id.jump_title;
    public static final int messageText = R.id.jump_message;

    /**
     * The private constructor keeps this holder of constants from being instantiated.
     */
    private ViewIds() {
    }
}
