package app.realname.dialog;

import android.app.DialogFragment;

/** Base of the compliance dialogs: platform dialog fragments, shown over any activity. */
public abstract class BaseDialogFragment extends DialogFragment {
}
