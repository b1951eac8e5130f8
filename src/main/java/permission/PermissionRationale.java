/*
 * Carries seven texts for PermissionRequester: four for the dialog shown before the system asks,
 * and three for the settings dialog shown after a lasting refusal, which borrows cancel for its
 * negative button.
 */
package permission;

/** The texts shown around a permission request: why it is asked, and where to allow it once refused for good. */
public final class PermissionRationale {
    /**
     * These are package-private finals, set only by the constructor and read directly by
     * PermissionRequester and its ResultFragment.
     */
    final String title;
    final String message;
    final String confirm;
    final String cancel;
    final String settingsTitle;
    final String settingsMessage;
    final String settingsConfirm;

    public PermissionRationale(String title, String message, String confirm, String cancel,
                               String settingsTitle, String settingsMessage, String settingsConfirm) {
        this.title = title;
        this.message = message;
        this.confirm = confirm;
        this.cancel = cancel;
        this.settingsTitle = settingsTitle;
        this.settingsMessage = settingsMessage;
        this.settingsConfirm = settingsConfirm;
    }
}
