/*
 * Tests sign-in through LoginFacade and through the Tools bridge, against a local StandInServer
 * whose request lines are recorded. Each test boots a fresh AppHost. login() opens the sign-in
 * screen, and the test then drives it with host.web(), handToWebView or back, and waits for the
 * callback to settle. The request log is static and shared by the class, so setUp clears it before
 * each test. tearDown logs out so a stored account never leaks into the next test.
 */
package app.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import com.bririlor.MainActivity;
import com.facebook.react.bridge.ReadableMap;
import com.taptap.sdk.kit.internal.TapTapKit;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.login.ui.TapTapLoginActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;

import java.util.ArrayList;
import java.util.List;

import app.login2.AccountManager;
import app.login2.LoginManager;
import callback.Callback2;
import host.AppHost;
import server.StandInServer;
import host.AppTestRunner;

@RunWith(AppTestRunner.class)
public class LoginFacadeTest {
    /**
     * Static because the server is started once per class and logs into it; it holds request lines
     * such as "GET /account/basic-info/v1".
     */
    private static final List<String> requests = new ArrayList<>();
    private static StandInServer server;
    private AppHost host;

    /** A caller's callback, as Tools passes one. */
    private static class Outcome<T> implements Callback2<T> {
        T value;
        TapTapException error;
        boolean canceled;

        /**
         * True once any of the three callbacks has fired; onSuccess with a null result does not
         * count, so waitFor would then time out.
         */
        boolean settled() {
            return value != null || error != null || canceled;
        }

        public void onSuccess(T result) {
            value = result;
        }

        public void onFail(TapTapException exception) {
            error = exception;
        }

        public void onCancel() {
            canceled = true;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.startAsSetting().logTo(requests::add);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        requests.clear();
        host = AppHost.boot();
    }

    @After
    public void tearDown() {
        // Without this, the account stored by a successful sign-in would make the next test's
        // first tapTapCheckLogin answer true.
        LoginManager.INSTANCE.logout();
    }

    /**
     * Starts authorization and returns before the user answers. The assertion makes sure the
     * sign-in screen is on top, so the test's next web, redirect or back step acts on it.
     */
    private Outcome<UserInfo> login(String... scopes) throws Exception {
        Outcome<UserInfo> outcome = new Outcome<>();
        LoginFacade.authorize(host.topActivity(), scopes, outcome);
        // Runs the main looper so the sign-in activity is actually started; before this,
        // topActivity is still the previous activity.
        host.idle();
        assertTrue(host.topActivity() instanceof TapTapLoginActivity);
        return outcome;
    }

    @Test
    public void webLoginGivesTheProfileAndSurvivesRestart() throws Exception {
        // Precondition: no account is signed in before the flow starts.
        assertEquals(false, host.callAndWait("Tools.tapTapCheckLogin", 1000).value);
        AppHost.Call login = host.call("Tools.tapTapLogin");
        host.idle();
        assertTrue(host.topActivity() instanceof TapTapLoginActivity);
        host.web();
        // The bridge call settles when its promise resolves or rejects; 5000 ms bounds the wait
        // for the web sign-in.
        assertTrue(host.waitFor(() -> login.settled, 5000));
        ReadableMap profile = (ReadableMap) login.value;
        assertEquals("玩家一号", profile.getString("name"));
        // The openId is expected to be "o-" followed by the client id, so client id "abc" gives
        // "o-abc".
        assertEquals("o-" + TapTapKit.getClientId(), profile.getString("openId"));
        assertEquals("standin-player", profile.getString("unionId"));
        // The access token text is expected to carry the requested scope name.
        assertTrue(profile.getString("accessToken").contains("public_profile"));
        assertTrue(host.topActivity() instanceof MainActivity);

        // Restart: memory is gone, the app starts the SDK again, which loads the stored account.
        AccountManager.INSTANCE.setUserInfo(null);
        // Koin refuses a second start, so it is stopped before onCreate runs the app's startup
        // again and reloads the stored account.
        GlobalContext.INSTANCE.stopKoin();
        host.app().onCreate();
        assertEquals(true, host.callAndWait("Tools.tapTapCheckLogin", 1000).value);
    }

    @Test
    public void wrongStateOrRefusedCodeFails() throws Exception {
        Outcome<UserInfo> wrongState = login("public_profile");
        // A redirect whose state differs from the one the sign-in page was opened with must fail
        // with "state mismatch".
        host.handToWebView(host.topWebView(), "tapoauth://authorize?code=c1&state=other");
        assertTrue(host.waitFor(wrongState::settled, 5000));
        assertEquals("state mismatch", wrongState.error.getMessage());

        Outcome<UserInfo> refused = login("public_profile");
        // Takes the state from the URL last loaded in the sign-in web view, so this redirect
        // passes the state check and only the code "forged" gets refused.
        String state = Uri.parse(shadowOf(host.topWebView()).getLastLoadedUrl()).getQueryParameter("state");
        host.handToWebView(host.topWebView(), "tapoauth://authorize?code=forged&state=" + state);
        assertTrue(host.waitFor(refused::settled, 5000));
        assertNotNull(refused.error);
        // A failed exchange leaves no account behind.
        assertNull(LoginFacade.getAccount());

        // Through the bridge, a failed sign-in answers the script with null.
        AppHost.Call failed = host.call("Tools.tapTapLogin");
        host.idle();
        host.handToWebView(host.topWebView(), "tapoauth://authorize?code=c1&state=other");
        assertTrue(host.waitFor(() -> failed.settled, 5000));
        // Through the bridge, the failure resolves with a null value rather than rejecting the
        // promise.
        assertNull(failed.value);
    }

    @Test
    public void backCancels() throws Exception {
        Outcome<UserInfo> outcome = login("public_profile");
        // Going back closes the sign-in activity; the caller sees onCancel and MainActivity is on
        // top again.
        host.back();
        assertTrue(host.waitFor(outcome::settled, 5000));
        assertTrue(outcome.canceled);
        assertTrue(host.topActivity() instanceof MainActivity);
    }

    @Test
    public void withoutPublicProfileTheBasicInfoIsRead() throws Exception {
        // Without the public_profile scope the profile comes from the basic-info request: openId
        // is filled but the name stays null.
        Outcome<UserInfo> outcome = login("compliance");
        host.web();
        assertTrue(host.waitFor(outcome::settled, 5000));
        assertEquals("o-" + TapTapKit.getClientId(), outcome.value.getOpenId());
        assertNull(outcome.value.getName());
        assertTrue(requests.stream().anyMatch(r -> r.contains("GET /account/basic-info/v1")));
    }
}
