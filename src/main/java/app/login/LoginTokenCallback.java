/*
 * Finishes a token exchange started by TapLoginHelper and maps the result onto the
 * ProgressListener. Both outcomes dismiss the loading indicator; a failure is logged and ends with
 * onFinish.
 */
package app.login;

import app.callback.ProgressListener;
import app.compliance2.ComplianceUIHelper;

import com.taptap.sdk.kit.internal.exception.TapTapException;

import compliance.ComplianceLogger;

import compliance.bean.IdentityVerifyState;

import kotlin.jvm.internal.Intrinsics;

import callback.Callback2;

public final class LoginTokenCallback implements Callback2<IdentityVerifyState> {
    final ProgressListener callback;

    LoginTokenCallback(ProgressListener progressListener) {
        this.callback = progressListener;
    }

    @Override
    public void onFail(TapTapException exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        ComplianceLogger.logError(exception.getMessage(), exception);
        ComplianceUIHelper.INSTANCE.dismissLoading();
        this.callback.onFinish();
    }

    @Override
    public void onCancel() {
        // Delegates to Callback2's default onCancel; nothing is dismissed here.
        Callback2.super.onCancel();
    }

    @Override
    public void onSuccess(IdentityVerifyState result) {
        Intrinsics.checkNotNullParameter(result, "result");
        ComplianceUIHelper.INSTANCE.dismissLoading();
        String verifyState = result.getVerifyState();
        // A verify state of "pass" goes to onUpdate with the result, "waiting" to onStart, and any
        // other value, null included, to onFinish.
        if (Intrinsics.areEqual(verifyState, "pass")) {
            this.callback.onUpdate(result);
        } else if (Intrinsics.areEqual(verifyState, "waiting")) {
            this.callback.onStart();
        } else {
            this.callback.onFinish();
        }
    }
}
