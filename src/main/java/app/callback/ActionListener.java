/*
 * Listener with start, finish, a boolean toggle and an IdentityVerifyState result hook.
 */
package app.callback;

import compliance.bean.IdentityVerifyState;

public interface ActionListener {
    void onStart();

    void onFinish();

    void onResult(IdentityVerifyState result);

    void onToggle(boolean isEmailConfirm);
}
