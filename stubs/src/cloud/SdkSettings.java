// Stand-in for the cloud-gaming login fragment, which signs in through the cloud-gaming daemon. The
// daemon is absent on this phone (its bind fails, so CloudServiceHandler never shows this); shown
// anyway, it fails the sign-in.
package cloud;

import android.app.Fragment;
import android.os.Bundle;

import app.login2.LoginManager;

import com.taptap.sdk.kit.internal.exception.TapTapException;

public class SdkSettings extends Fragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginManager.INSTANCE.onLoginFailed(getArguments().getParcelable("request"),
                new TapTapException("no cloud-gaming daemon"));
        getActivity().finish();
    }
}
