/*
 * Routes a login request to one login fragment, attached to the activity's content view under the
 * tag login_fragment; all three activity methods use this tag. handleLaunchIntent offers the
 * request from the launching intent to the handlers in order. The first handler to accept sets the
 * login type on LoginManager and supplies the fragment. If no handler accepts, or any exception
 * occurs, the request falls back to startLogin, the web path. forwardActivityResult relays
 * activity results to whichever fragment holds the tag.
 */
package app.login2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.clientlogin.ClientLoginHandler;
import app.login3.LoginLauncher;
import app.login4.LoginFragmentFactory;
import app.weblogin.WebLoginHandler;

import cloud.CloudServiceHandler;

import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.login.internal.bean.LoginRequest;
import com.taptap.sdk.login.ui.TapTapLoginActivity;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.log.Logger;

import org.json.JSONObject;

public final class TapLoginLauncher {
    public static final Companion companion = new Companion(null);

    /**
     * Order matters: the first handler whose startLogin returns true wins and shadows the handlers
     * after it.
     */
    private final LoginLauncher[] handlers = new LoginLauncher[]{new CloudServiceHandler(), new LoginFragmentFactory(), ClientLoginHandler.INSTANCE};
    /**
     * Not part of handlers, so it is reached only through startLogin.
     */
    private final WebLoginHandler webLauncher = new WebLoginHandler();

    /**
     * Marks the login WEB and shows the web fragment; a null request is instead reported to
     * LoginManager, and the activity finishes.
     */
    public final void startLogin(Activity activity, LoginRequest request) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        LoginManager loginManager = LoginManager.INSTANCE;
        if (request != null) {
            loginManager.setLoginType(LoginType.WEB);
            FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
            Fragment fragment = activity.getFragmentManager().findFragmentByTag("login_fragment");
            // The old fragment under the tag is removed in the same transaction as the add, so it
            // does not stay attached beside the new one.
            if (fragment != null) {
                Intrinsics.checkNotNullExpressionValue(fragment, "findFragmentByTag(FRAGMENT_TAG)");
                transaction.remove(fragment);
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("request", request);
            Fragment loginFragment = this.webLauncher.getFragment();
            loginFragment.setArguments(bundle);

            transaction.add(android.R.id.content, loginFragment, "login_fragment");
            transaction.commit();
        } else {
            // request is null on this branch, so notifyError receives null.
            loginManager.notifyError(request, new TapTapException("request cannot be null"));
            activity.finish();
        }
    }

    public final void forwardActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        Fragment fragment = activity.getFragmentManager().findFragmentByTag("login_fragment");
        // Without an attached login fragment, the result is dropped.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final void handleLaunchIntent(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        LoginRequest request = activity.getIntent().getParcelableExtra("request");
        // Null only when the intent carries no request; the check after the branch relies on that.
        Unit handled;
        if (request != null) {
            try {
                for (LoginLauncher handler : this.handlers) {
                    if (handler.startLogin(activity, request)) {
                        LoginType loginType;
                        LoginManager loginManager = LoginManager.INSTANCE;
                        // WEB applies only to a handler of some other class.
                        if (handler instanceof CloudServiceHandler) {
                            loginType = LoginType.CLOUD;
                        } else if (handler instanceof LoginFragmentFactory || handler instanceof ClientLoginHandler) {
                            loginType = LoginType.CLIENT;
                        } else {
                            loginType = LoginType.WEB;
                        }
                        loginManager.setLoginType(loginType);
                        // Track info that is not valid JSON throws here. The catch below then
                        // sends the request to startLogin, which overrides the type just set with
                        // WEB.
                        JSONObject jsonObject = new JSONObject(request.getTrackInfo());
                        jsonObject.put("tapsdk_login_type", loginManager.getLoginType());
                        String trackInfo = jsonObject.toString();
                        Intrinsics.checkNotNullExpressionValue(trackInfo, "JSONObject(it.trackInfo)\u2026             }.toString()");
                        request.setTrackInfo(trackInfo);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("request", request);
                        // Unlike startLogin, this path does not remove an existing login fragment
                        // first.
                        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
                        Fragment fragment = handler.getFragment();
                        fragment.setArguments(bundle);
                        transaction.add(android.R.id.content, fragment, "login_fragment");
                        transaction.commit();
                        return;
                    }
                }
            } catch (Exception e) {
                // Any exception from a handler or from the track-info update is only logged before
                // the web fallback runs.
                Logger.error("TapLoginLog", "login handler error", e);
            }
            // No handler took the request: fall back to the web login.
            this.startLogin(activity, request);
            handled = Unit.INSTANCE;
        } else {
            handled = null;
        }

        if (handled == null) {
            LoginManager.INSTANCE.notifyError(request, new TapTapException("request cannot be null"));
            activity.finish();
        }
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Puts the request under the key request, which handleLaunchIntent reads from the
         * activity's intent.
         */
        public final void launch(Context context, LoginRequest request) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(request, "request");
            Intent intent = new Intent(context, TapTapLoginActivity.class);
            intent.putExtra("request", request);
            context.startActivity(intent);
        }
    }

    public static interface LoginCallback {
        void onResult(LoginRequest request);
    }
}
