/*
 * Declares how a login request is started from an activity and which Fragment is exposed.
 */
package app.login3;

import android.app.Activity;
import android.app.Fragment;

import com.taptap.sdk.login.internal.bean.LoginRequest;

public interface LoginLauncher {
   Fragment getFragment();

   boolean startLogin(Activity activity, LoginRequest request);
}
