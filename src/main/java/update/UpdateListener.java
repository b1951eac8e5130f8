/*
 * UpdateChecker calls onCancel on a failed request or the dialog's cancel; confirming calls
 * nothing.
 */
package update;

/** Hears the end of an update check that brought no update: the user declined, or none was found. */
public interface UpdateListener {
    void onCancel();
}
