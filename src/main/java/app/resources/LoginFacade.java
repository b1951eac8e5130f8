/*
 * Static entry point for reading the current account and starting authorization; both calls are
 * delegated to LoginManager.INSTANCE.
 */
package app.resources;

import android.app.Activity;

import org.json.JSONException;

import app.login2.LoginManager;
import callback.Callback2;

public final class LoginFacade {

    public static final LoginFacade instance;
    static {
        instance = new LoginFacade();
    }

    private LoginFacade() {
    }

    public static final UserInfo getAccount() {
        return LoginManager.INSTANCE.getCurrentAccount();
    }

    public static final void authorize(
        Activity activity,
        String[] scopes,
        Callback2<UserInfo> callback
    ) throws JSONException {
        // Passes the activity, the requested scopes and the callback straight through. Any
        // JSONException from the login call propagates to the caller.
        LoginManager.INSTANCE.login(activity, scopes, callback);
    }

}
