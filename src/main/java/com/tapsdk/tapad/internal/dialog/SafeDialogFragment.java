/*
 * A framework DialogFragment subclass that swallows any exception thrown while dismissing or
 * during onActivityCreated, so those failures never reach the caller.
 */
package com.tapsdk.tapad.internal.dialog;

import android.app.DialogFragment;
import android.os.Bundle;

public class SafeDialogFragment extends DialogFragment {

    protected void dismissIfShowing() {
        try {
            dismissAllowingStateLoss();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        try {
            super.onActivityCreated(savedInstanceState);
        } catch (Exception ignored) {
        }
    }
}
