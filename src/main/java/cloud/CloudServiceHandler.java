/*
 * Login launcher that checks whether one specific external service can be bound and, only when the
 * bind succeeds, switches the login type to cloud. The intent comes from the companion, and a
 * self-unbinding connection is used for the bind. A new fragment is supplied for the login flow.
 */
package cloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.taptap.sdk.login.internal.bean.LoginRequest;

import app.login2.LoginManager;
import app.login2.LoginType;
import app.login3.LoginLauncher;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CloudServiceHandler implements LoginLauncher {
    public static final CloudServiceHandlerCompanion Companion = new CloudServiceHandlerCompanion(null);

    // Probes whether the cloud gaming daemon can be bound; the connection is released right away.
    @Override
    public boolean startLogin(Activity activity, LoginRequest request) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(request, "request");
        CloudServiceConnection cloudServiceConnection = new CloudServiceConnection(activity);
        // The login type switches to CLOUD only when the bind call succeeds, and that same result
        // is returned.
        boolean bound = activity.bindService(Companion.createIntent(), cloudServiceConnection, Context.BIND_AUTO_CREATE);
        if (bound) {
            LoginManager.INSTANCE.setLoginType(LoginType.CLOUD);
        }
        // Unbinding happens whether or not the bind succeeded, so the returned flag is the only
        // result of the check.
        activity.unbindService(cloudServiceConnection);
        return bound;
    }

    @Override
    public CloudLoginFragment getFragment() {
        // Each call creates a new fragment instance.
        return new CloudLoginFragment();
    }

    public static final class CloudServiceHandlerCompanion {
        private CloudServiceHandlerCompanion() {
        }

        public CloudServiceHandlerCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public final Intent createIntent() {
            // setPackage makes the intent explicit, which bindService requires; the action and
            // package together pick the one service that is probed.
            Intent intent = new Intent("com.cloud.taptap.gaming.daemon");
            intent.setPackage("com.cloud.taptap.gaming");
            return intent;
        }
    }
}
