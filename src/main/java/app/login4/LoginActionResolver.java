package app.login4;

import com.taptap.sdk.login.internal.bean.LoginRequest;

import fg.r_2;

public final class LoginActionResolver {

    public static final LoginActionResolver INSTANCE = new LoginActionResolver();

    private LoginActionResolver() {
    }

    public final String actionFor(LoginRequest request) {
        r_2.f(request, "request");
        // G() == 0 selects "com.taptap.sdk.action"; every other value selects the global action.
        return request.G() == 0 ? "com.taptap.sdk.action" : "com.taptap.global.sdk.action";
    }
}
