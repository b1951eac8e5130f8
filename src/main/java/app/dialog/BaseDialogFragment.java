/*
 * Gives subclassed dialog fragments no title bar by setting the no-title style in onCreate while
 * keeping the current theme.
 */
package app.dialog;

import android.app.DialogFragment;
import android.os.Bundle;

/** The moment dialogs' base: a dialog fragment without a title bar. */
public abstract class BaseDialogFragment extends DialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getTheme());
    }
}
