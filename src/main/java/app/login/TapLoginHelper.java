/*
 * Runs the login flow: shows a loading indicator, asks ComplianceChecker for authorization, and on
 * success exchanges the access token through TokenClient, with LoginTokenCallback reporting the
 * outcome to the listener. Failure and cancellation dismiss the loading indicator, show a toast
 * and notify the listener directly.
 */
package app.login;

import android.app.Activity;

import app.callback.ProgressListener;
import app.compliance2.ComplianceUIHelper;
import app.session.ComplianceChecker;

import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.login.AccessToken;

import kotlin.jvm.internal.Intrinsics;

import callback.Callback2;

public final class TapLoginHelper {
    public static final TapLoginHelper INSTANCE = new TapLoginHelper();

    private TapLoginHelper() {
    }

    /**
     * The loading indicator stays up here; LoginTokenCallback dismisses it when the exchange
     * completes.
     */
    private final void exchangeToken(AccessToken accessToken, ProgressListener progressListener) {
        TokenClient.INSTANCE.fetchTokenWithOAuth(accessToken, new LoginTokenCallback(progressListener));
    }

    public final void login(Activity activity, ProgressListener callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(callback, "callback");
        try {
            ComplianceUIHelper.INSTANCE.showLoading(activity);
            ComplianceChecker.INSTANCE.authorizeCompliance(activity, new Callback2<AccessToken>() {
                @Override
                public void onSuccess(AccessToken result) {
                    Intrinsics.checkNotNullParameter(result, "result");
                    TapLoginHelper.this.exchangeToken(result, callback);
                }

                @Override
                public void onFail(TapTapException exception) {
                    Intrinsics.checkNotNullParameter(exception, "exception");
                    ComplianceUIHelper.INSTANCE.dismissLoading();
                    ComplianceUIHelper.INSTANCE.showToast(activity, "授权失败");
                    // A failed authorization ends with onFinish, while a cancelled one calls
                    // onCancel instead.
                    callback.onFinish();
                }

                @Override
                public void onCancel() {
                    ComplianceUIHelper.INSTANCE.dismissLoading();
                    ComplianceUIHelper.INSTANCE.showToast(activity, "授权取消");
                    callback.onCancel();
                }
            });
        } catch (Throwable failure) {
            // This only sees a throw raised while starting authorization. Failures reported later
            // arrive through onFail instead.
            failure.printStackTrace();
            // Matches the onFail path so the indicator shown above does not stay up.
            ComplianceUIHelper.INSTANCE.dismissLoading();
            callback.onFinish();
        }
    }
}
