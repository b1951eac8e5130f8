/*
 * Each value is a key into StringResolver's Chinese and English maps. Renaming a key here without
 * renaming it there makes resolve return the key itself. The upper-case and camel-case constants
 * are the same kind of key; only their naming differs.
 */
package moment;

/** Keys of the moment page's texts; localize.StringResolver holds the texts. */
public final class StringIds {
    public static final String SAVE_IMAGE = "save_image";
    public static final String SAVE_IMAGE_SUCCESS = "save_image_success";
    public static final String SAVE_IMAGE_FAILED = "save_image_failed";
    public static final String PERMISSION_TITLE = "permission_title";
    public static final String PERMISSION_MESSAGE = "permission_message";
    public static final String PERMISSION_CONFIRM = "permission_confirm";
    public static final String PERMISSION_CANCEL = "permission_cancel";
    public static final String PERMISSION_SETTINGS_TITLE = "permission_settings_title";
    public static final String PERMISSION_SETTINGS_MESSAGE = "permission_settings_message";
    public static final String PERMISSION_SETTINGS_CONFIRM = "permission_settings_confirm";
    /**
     * The camel-case keys below cover the page's error, reload, link-warning and confirm or cancel
     * texts.
     */
    public static final String networkErrorRetry = "network_error_retry";
    public static final String reload = "reload";
    public static final String securityJumpTitle = "security_jump_title";
    /**
     * Its texts carry a %s placeholder, which resolve leaves unformatted.
     */
    public static final String securityJumpMessage = "security_jump_message";
    public static final String securityJumpCancel = "security_jump_cancel";
    public static final String securityJumpOpen = "security_jump_open";
    public static final String confirmText = "confirm";
    public static final String cancelText = "cancel";

    private StringIds() {
    }
}
