/*
 * Drives Tools' compliance calls end to end, against a StandInServer registered as the settings
 * base and an AppHost running the app. setUp starts both and records every AccountManager callback
 * code, every server request and every line the host prints. tearDown logs out of compliance and
 * login and stops the server, so no player carries over between tests. Each test signs in through
 * login, calls start, steps through the dialogs with the host's click and type, and waits on codes
 * with hears; age reads Tools.tapTapGetAge.
 */
package app.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taptap.sdk.kit.internal.exception.TapTapException;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.login2.LoginManager;
import app.net.ServerSetting;
import app.resources.LoginFacade;
import app.resources.UserInfo;
import callback.Callback2;
import compliance.TapComplianceInternal;
import host.AppHost;
import host.AppTestRunner;
import server.StandInServer;

/** Tools' compliance start and age, with the SDK the app starts. */
@RunWith(AppTestRunner.class)
public class ComplianceTest {
    /**
     * These are copy-on-write lists because the callback, the server and the host add from their
     * own threads while the test thread polls them.
     */
    private final List<Integer> codes = new CopyOnWriteArrayList<>();
    private final List<String> out = new CopyOnWriteArrayList<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private StandInServer server;
    private AppHost host;

    /** A fresh compliance server for each test: it keeps the players it has checked. */
    @Before
    public void setUp() throws Exception {
        server = StandInServer.startAsSetting().logTo(requests::add);
        host = AppHost.boot().printTo(out::add);
        // Every callback code lands in codes. hears polls this list, and tests clear it before a
        // step whose code must be fresh.
        AccountManager.addCallback((code, data) -> codes.add(code));
    }

    @After
    public void tearDown() {
        // Both logouts run so that the next test starts with no signed-in player.
        TapComplianceInternal.INSTANCE.logout();
        LoginManager.INSTANCE.logout();
        server.stop();
        // The allowance property set by one test is removed so that later tests run without it.
        System.clearProperty("server.compliance.allowance");
    }

    /** Signs in on the sign-in stand-in's page for the scopes, as the login does. */
    private void login(String... scopes) throws Exception {
        // A one-slot array is used because the anonymous callback can only write into an
        // effectively final local; it ends up holding the UserInfo or the exception.
        Object[] done = new Object[1];
        LoginFacade.authorize(host.topActivity(), scopes, new Callback2<UserInfo>() {
            public void onSuccess(UserInfo result) {
                done[0] = result;
            }

            public void onFail(TapTapException exception) {
                done[0] = exception;
            }
        });
        // Runs pending work, then acts on the sign-in web page, and waits up to 5 s for a
        // UserInfo; an exception fails the test.
        host.idle();
        host.web();
        assertTrue(host.waitFor(() -> done[0] instanceof UserInfo, 5000));
    }

    /** Tools.tapTapComplianceStart for the signed-in player. */
    private AppHost.Call start() {
        return host.call("Tools.tapTapComplianceStart");
    }

    private Object age() {
        return host.callAndWait("Tools.tapTapGetAge", 1000).value;
    }

    private boolean shows(String dialog) {
        // The trailing space makes the match exact on the dialog's class name, so a longer class
        // name with the same prefix does not count.
        return host.waitFor(() -> host.describeTop().startsWith("app.realname.dialog." + dialog + " "), 5000);
    }

    private void submit(String name, String idNumber) {
        // Typing is only attempted once the verify dialog is on top; otherwise the test fails
        // here.
        assertTrue(shows("RealNameVerifyDialog"));
        host.type("name_input", name);
        host.type("id_input", idNumber);
        host.click("submit");
    }

    private boolean hears(int code, long ms) {
        return host.waitFor(() -> codes.contains(code), ms);
    }

    /** An identity number of a Beijing resident born on that day, with its check digit. */
    private static String idNumber(LocalDate birth) {
        // Example for 7 March 1990: the body is 11010119900307123 and the weighted sum is 174. 174
        // mod 11 is 9, and index 9 of the table is 3, giving 110101199003071233.
        String body = "110101" + birth.format(DateTimeFormatter.BASIC_ISO_DATE) + "123";
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (body.charAt(i) - '0') * weights[i];
        return body + "10X98765432".charAt(sum % 11);
    }

    @Test
    public void adultByTheManualRouteThenByTheCachedToken() throws Exception {
        // With the compliance scope, the authorization dialog offers cancel, which leads to the
        // manual name and number form.
        login("public_profile", "compliance");
        AppHost.Call call = start();
        assertTrue(shows("AuthorizationDialog"));
        assertTrue(host.click("cancel"));
        submit("张三", idNumber(LocalDate.of(1990, 3, 7)));
        assertTrue(hears(500, 5000));
        // The start call's own value matches the code the callback heard.
        assertEquals(500, call.value);
        assertEquals(18, age());

        // The same player starts again: the cached token, no dialog, no token call.
        codes.clear();
        requests.clear();
        start();
        assertTrue(hears(500, 5000));
        assertFalse(host.describeTop().contains("Dialog "));
        // No request path may contain /token/ or /identity/, which shows the stored token was
        // reused.
        assertFalse(requests.stream().anyMatch(r -> r.contains("/token/") || r.contains("/identity/")));
    }

    @Test
    public void minorByTheVendorAuthorizationPlaysUntilTheAllowanceIsSpent() throws Exception {
        System.setProperty("server.compliance.allowance", "3");
        login("public_profile");
        start();
        assertTrue(shows("AuthorizationDialog"));
        // With public_profile alone, the dialog has no cancel, so action is the only way on.
        assertNull(host.find("cancel"));
        assertTrue(host.click("action"));
        host.web();
        // A birth date ten years before today keeps the player under age, whatever day the test
        // runs.
        submit("李四", idNumber(LocalDate.now().minusYears(10)));
        // The reminder of the time left; entering the game lets the player in.
        assertTrue(shows("ConfirmDialogFragment"));
        // While the reminder shows, no code has been sent yet; one comes only after confirmButton.
        assertTrue(codes.isEmpty());
        assertTrue(host.click("confirmButton"));
        assertTrue(hears(500, 5000));
        assertEquals(8, age());
        // Waits up to 10 s for 1030 after the player is let in.
        assertTrue(hears(1030, 10000));
    }

    @Test
    public void unreachableServerWrongNumberAndClosing() throws Exception {
        login("public_profile", "compliance");
        // The settings property points at an address the test counts as unreachable, and start
        // ends in 1200 within 5 s.
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:1");
        start();
        assertTrue(hears(1200, 5000));

        System.setProperty(ServerSetting.PROPERTY, server.baseUrl());
        start();
        assertTrue(shows("AuthorizationDialog"));
        host.click("cancel");
        String valid = idNumber(LocalDate.of(1990, 3, 7));
        // Keeps the first 17 characters and swaps the check digit for a wrong one: the example's 3
        // becomes 0, and a 0 would become 1.
        submit("王五", valid.substring(0, 17) + (valid.charAt(17) == '0' ? '1' : '0'));
        // The rejection appears as a toast line in the host's output, and the form stays open.
        assertTrue(host.waitFor(() -> out.contains("toast: 认证未通过，请提交真实信息"), 5000));
        assertTrue(shows("RealNameVerifyDialog"));
        host.click("close");
        // Closing the form sends 9002, after which age reads -1.
        assertTrue(hears(9002, 5000));
        assertEquals(-1, age());

        // The play-time check fails, then the player's config comes without an age: each ends in 1200.
        codes.clear();
        // From here on, the heartbeat route answers with a 400 error, so even the valid number
        // ends in 1200.
        server.route("POST", "/anti-addiction/v1/heartbeat", r -> StandInServer.Response.error(400, "denied", "no"));
        start();
        assertTrue(shows("AuthorizationDialog"));
        host.click("cancel");
        submit("王五", valid);
        assertTrue(hears(1200, 5000));
        codes.clear();
        // Next, the config route returns an envelope with an empty object, and start again ends in
        // 1200 with no dialog steps in the test.
        server.route("GET", "/anti-addiction/v1/get-config-by-token", r -> StandInServer.Response.envelope(new JSONObject()));
        start();
        assertTrue(hears(1200, 5000));
    }
}
