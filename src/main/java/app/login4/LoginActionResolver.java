/*
 * Maps a login request to the intent action that starts the external sign-in activity, choosing
 * between two fixed action strings by region; LoginFragment and LoginFragmentFactory both use the
 * single INSTANCE.
 */
package app.login4;

import com.taptap.sdk.login.internal.bean.LoginRequest;

import kotlin.jvm.internal.Intrinsics;

public final class LoginActionResolver {

    public static final LoginActionResolver INSTANCE = new LoginActionResolver();

    private LoginActionResolver() {
    }

    public final String actionFor(LoginRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        // getRegion() == 0 selects "com.taptap.sdk.action"; every other value selects the global action.
        return request.getRegion() == 0 ? "com.taptap.sdk.action" : "com.taptap.global.sdk.action";
    }
}
