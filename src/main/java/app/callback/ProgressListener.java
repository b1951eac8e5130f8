/*
 * Listener for start, per-update IdentityVerifyState, finish and cancel events.
 */
package app.callback;

import compliance.bean.IdentityVerifyState;

public interface ProgressListener {
    void onStart();

    void onUpdate(IdentityVerifyState state);

    void onFinish();

    void onCancel();
}
