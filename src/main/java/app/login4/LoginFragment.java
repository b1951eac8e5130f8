/*
 * Hosts an empty-view fragment that launches an external sign-in activity for a LoginRequest and
 * relays the outcome to LoginManager. onViewCreated reads the request from the arguments, falling
 * back to saved state. Only on a fresh start does it send an intent built from
 * LoginActionResolver's action, with the request bundle as an extra, under request code 10.
 * onActivityResult then reports a cancel, a failure or a parsed LoginResponse, and finishes the
 * host activity. The request field is the shared state between these callbacks, and
 * onSaveInstanceState keeps it across recreation.
 */
package app.login4;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.login.internal.bean.LoginRequest;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.log.Logger;
import app.login2.LoginManager;
import app.login.response.LoginResponse;

public final class LoginFragment extends Fragment {
    /**
     * Passed to startActivityForResult; onActivityResult finishes the activity without calling
     * LoginManager for any other code.
     */
    private static final int LOGIN_REQUEST_CODE = 10;

    private static final String REQUEST_KEY = "request";

    public static final Companion Companion = new Companion(null);

    /**
     * Set in onViewCreated from the arguments or saved state, and passed as-is to every
     * LoginManager callback in onActivityResult.
     */
    private LoginRequest request;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle bundleExtra = null;
        // A result for another request code reports nothing to LoginManager, yet the host activity
        // is still closed.
        if (requestCode != LOGIN_REQUEST_CODE) {
            getActivity().finish();
            return;
        }
        // Any code other than RESULT_CANCELED and RESULT_OK counts as a failure.
        if (resultCode == Activity.RESULT_CANCELED) {
            LoginManager.INSTANCE.onLoginCanceled(this.request);
        } else if (resultCode != Activity.RESULT_OK) {
            LoginManager.INSTANCE.onLoginFailed(this.request, new TapTapException("Fail to login"));
        } else {
            // A null intent, or one without a bundle under "com.taptap.sdk.response", is reported
            // as the same failure as an unexpected result code.
            if (data != null) {
                bundleExtra = data.getBundleExtra("com.taptap.sdk.response");
            }
            if (bundleExtra != null) {
                LoginResponse response = LoginResponse.Companion.fromBundle(bundleExtra);
                LoginManager loginManager = LoginManager.INSTANCE;
                Activity activity = getActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "activity");
                loginManager.onLoginResult(activity, this.request, response);
            } else {
                LoginManager.INSTANCE.onLoginFailed(this.request, new TapTapException("Fail to login"));
            }
        }
        // Reached after each of the three outcomes, so the host activity closes once the result
        // has been delivered.
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // The client app shows the sign-in; this fragment only waits for its result.
        return new FrameLayout(layoutInflater.getContext());
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "outState");
        // When no request was ever set, the key stays absent, and a recreated fragment then finds
        // nothing in saved state either.
        if (this.request != null) {
            bundle.putParcelable(REQUEST_KEY, this.request);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Arguments take priority; saved state is consulted only when the arguments hold no
        // request.
        LoginRequest loginRequest = getArguments().getParcelable(REQUEST_KEY);
        if (loginRequest == null) {
            if (bundle != null) {
                loginRequest = bundle.getParcelable(REQUEST_KEY);
            } else {
                loginRequest = null;
            }
        }
        this.request = loginRequest;
        // The launch below runs only when there is no saved state, so recreating the fragment does
        // not start a second sign-in.
        if (bundle != null) {
            return;
        }
        if (this.request != null) {
            Intent intent = new Intent(LoginActionResolver.INSTANCE.actionFor(this.request));
            intent.putExtra("com.taptap.sdk.request", this.request.toBundle());
            getActivity().startActivityForResult(intent, LOGIN_REQUEST_CODE);
            return;
        }
        // Neither source held a request, so the error is logged and the host activity closed
        // without launching anything.
        Logger.error("TapLogin", "Fail to get login request");
        getActivity().finish();
    }
}
