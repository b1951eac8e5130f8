/*
 * Re-exports view resource ids for the dialogs as int constants; the private constructor keeps the
 * class from being instantiated.
 */
package app.callback;

/** The views the compliance dialogs look up; the upper-case ones are the real-name form's. */
public final class ViewIds {
    public static final int title = R.id.title;
    public static final int close = R.id.close;
    public static final int content = R.id.content;
    public static final int action = R.id.action;
    public static final int cancel = R.id.cancel;
    public static final int description = R.id.description;
    public static final int closeButton = R.id.closeButton;
    public static final int confirmButton = R.id.confirmButton;
    public static final int loadingIcon = R.id.loadingIcon;
    public static final int loadingContainer = R.id.loadingContainer;

    /**
     * These upper-case names repeat title, close and description with the same resource ids as the
     * lower-case fields above, so either name finds the same view.
     */
    public static final int TITLE = R.id.title;
    public static final int CLOSE = R.id.close;
    public static final int DESCRIPTION = R.id.description;
    /**
     * The rest of this group has no lower-case twin: the name and id inputs, the submit button and
     * the status and detail views.
     */
    public static final int NAME_INPUT = R.id.name_input;
    public static final int ID_INPUT = R.id.id_input;
    public static final int SUBMIT = R.id.submit;
    public static final int STATUS = R.id.status;
    public static final int DETAILS_LAYOUT = R.id.details_layout;
    public static final int DETAIL_VIEW = R.id.detail_view;

    private ViewIds() {
    }
}
