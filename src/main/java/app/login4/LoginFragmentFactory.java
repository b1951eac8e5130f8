/*
 * Provides LoginFragment instances to LoginLauncher callers. It reports whether any installed
 * activity can handle the login action for a request by resolving an intent with the same action
 * the fragment later starts; nothing is launched here.
 */
package app.login4;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import com.taptap.sdk.login.internal.bean.LoginRequest;

import app.login3.LoginLauncher;

import kotlin.jvm.internal.Intrinsics;

public final class LoginFragmentFactory implements LoginLauncher {
    @Override
    public Fragment getFragment() {
        return new LoginFragment();
    }

    @Override
    public boolean startLogin(Activity activity, LoginRequest loginRequest) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(loginRequest, "request");
        return new Intent(LoginActionResolver.INSTANCE.actionFor(loginRequest)).resolveActivity(activity.getPackageManager()) != null;
    }
}
