/*
 * Ends a cloud-gaming sign-in as soon as the fragment is created: it reports a failure for the
 * request in its arguments to LoginManager, then closes the host activity.
 */
package cloud;

import android.app.Fragment;
import android.os.Bundle;

import app.login2.LoginManager;

import com.taptap.sdk.kit.internal.exception.TapTapException;

/**
 * The cloud-gaming login fragment, shown when the cloud-gaming daemon is bound. Its exchange with
 * the daemon is not in the repo, so it fails the sign-in, and the caller's callback hears it.
 */
public class CloudLoginFragment extends Fragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold the request under the "request" key, which is the same key the
        // login activity reads.
        LoginManager.INSTANCE.onLoginFailed(getArguments().getParcelable("request"),
                new TapTapException("no cloud-gaming daemon"));
        getActivity().finish();
    }
}
