package app.login;

import android.app.Activity;

import app.callback.ProgressListener;
import app.compliance2.ComplianceUIHelper;
import app.session.ComplianceChecker;

import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.login.AccessToken;

import jvm.Intrinsics;

import callback.Callback2;

import stdlib.Result;
import stdlib.ResultKt;
import stdlib.VoidResult;

/**
 * Singleton that runs the login flow: it shows a loading view, asks ComplianceChecker for
 * authorization, then exchanges the resulting token.
 */
public final class TapLoginHelper {
    public static final TapLoginHelper INSTANCE = new TapLoginHelper();

    private TapLoginHelper() {
    }

    private final void exchangeToken(AccessToken accessToken, ProgressListener progressListener) {
        TokenClient.INSTANCE.exchange(accessToken, new LoginTokenCallback(progressListener));
    }

    /**
     * On error or cancel, authorization ends the flow here with a toast and one listener call; on
     * success the outcome is reported by LoginTokenCallback.
     */
    public final void login(Activity activity, ProgressListener callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            // The loading view stays up across the token exchange. The error and cancel branches
            // below dismiss it, as does LoginTokenCallback.
            ComplianceUIHelper.showLoading$default(ComplianceUIHelper.INSTANCE, activity, 0L, 2, null);
            ComplianceChecker.INSTANCE.authorizeCompliance(activity, new Callback2<AccessToken>() {
                @Override
                public void onSuccess(AccessToken result) {
                    Intrinsics.checkNotNullParameter(result, "result");
                    // The loading view is not dismissed here because the exchange result is still
                    // pending.
                    TapLoginHelper.this.exchangeToken(result, callback);
                }

                @Override
                public void onError(TapTapException exception) {
                    Intrinsics.checkNotNullParameter(exception, "exception");
                    ComplianceUIHelper.INSTANCE.dismissLoading();
                    ComplianceUIHelper.INSTANCE.showToast(activity, "授权失败");
                    callback.onFinish();
                }

                @Override
                public void onCancel() {
                    ComplianceUIHelper.INSTANCE.dismissLoading();
                    ComplianceUIHelper.INSTANCE.showToast(activity, "授权取消");
                    callback.onCancel();
                }
            });
            result = Result.constructorImpl(VoidResult.INSTANCE);
        } catch (Throwable throwable) {
            Result.Companion companion2 = Result.Companion;
            result = Result.constructorImpl(ResultKt.createFailure(throwable));
        }
        // This only sees a throw raised while starting authorization. Failures reported later
        // arrive through onError instead.
        Throwable failure = Result.exceptionOrNullImpl(result);
        if (failure != null) {
            failure.printStackTrace();
            callback.onFinish();
        }
    }
}
