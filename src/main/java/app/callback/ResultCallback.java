/*
 * Callback that receives either an IdentityVerifyState result or a bare error signal.
 */
package app.callback;

import compliance.bean.IdentityVerifyState;

public interface ResultCallback {
    void onResult(IdentityVerifyState result);

    void onError();
}
