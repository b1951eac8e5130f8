/*
 * Opens the moment page through the Tools.tapTapOpenMoment bridge call, then calls the page's
 * bridge handlers as its script would and checks the replies, the dialog on top and the notice
 * codes the SDK reports. One server, started before the first test and stopped after the last,
 * serves the page for every test. Each test boots its own AppHost after registering a notice
 * callback. tearDown clears that callback and the signed-in user, because both sit in singletons
 * that outlive a single test.
 */
package moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bririlor.MainActivity;
import com.taptap.sdk.kit.internal.TapTapKit;
import com.taptap.sdk.login.AccessToken;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import app.dialog.AlertDialog;
import app.login2.AccountManager;
import app.dialog.InnerBrowserDialog;
import app.dialog.MomentFragment;
import app.dialog.NetworkErrorDialog;
import app.dialog.SecurityJumpDialog;
import app.resources.UserInfo;
import host.AppHost;
import host.AppTestRunner;
import localize.StringResolver;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.StandInServer;

@RunWith(AppTestRunner.class)
public class MomentPageTest {
    /**
     * Shared by every test in the class; its baseUrl() is the prefix the page URL is checked
     * against.
     */
    private static StandInServer server;
    private AppHost host;
    /**
     * Holds the notice codes in the order they arrive. JUnit builds a new instance for each test,
     * so each test starts with an empty list.
     */
    private final List<Integer> notices = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.startAsSetting();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // Codes below 10000 are dropped, so the expected lists such as [30000, 30100] hold only
        // the larger codes.
        MomentSdk.Companion.setNoticeCallback((code, message) -> {
            if (code >= 10000) notices.add(code);
        });
        // The callback is registered before the host boots, so no notice sent from then on is
        // missed.
        host = AppHost.boot();
    }

    private void open() {
        // idle() must follow: it runs what the call posted to the main looper, so the dialog is
        // showing and the page's messages are collected before any assertion.
        host.call("Tools.tapTapOpenMoment");
        host.idle();
    }

    @After
    public void tearDown() {
        // MomentSdk.Companion and AccountManager.INSTANCE outlive the test. Without this reset,
        // the user set in accessTokenIsTheSignedInUsersOrAnError would let a later getAccessToken
        // succeed.
        MomentSdk.Companion.setNoticeCallback(null);
        AccountManager.INSTANCE.setUserInfo(null);
    }

    /**
     * Only the messages added by this call are scanned. For example, with 3 messages already
     * received and an event plus a response added, subList(3, 5) is read. The method returns null
     * when none of the new messages is a response, and the assertion fails when no page with the
     * bridge is showing.
     */
    private JSONObject page(String handler, String json) throws Exception {
        int before = host.pageReceived.size();
        assertTrue(host.page(handler, json));
        JSONObject response = null;
        for (String message : host.pageReceived.subList(before, host.pageReceived.size())) {
            // The match is on the text "response" in quotes, and the last such message wins.
            if (message.contains("\"response\"")) response = new JSONObject(message);
        }
        return response;
    }

    /**
     * For MomentFragment this gives the full class name, then " over ", then MainActivity's full
     * class name. This is the form AppHost.describeTop() uses for a dialog.
     */
    private String top(Class<?> dialog) {
        return dialog.getName() + " over " + MainActivity.class.getName();
    }

    @Test
    public void openShowsThePageOfTheClientAndCloseDismissesIt() throws Exception {
        open();
        assertEquals(top(MomentFragment.class), host.describeTop());
        // The page URL is the server base URL, "/moment/", the client id and a closing slash.
        String url = shadowOf((WebView) host.find("webview")).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "/moment/" + TapTapKit.getClientId() + "/", url);
        // The WebView fetches nothing here, so the test requests the same URL over HTTP itself. It
        // then checks that the served HTML names this client id.
        String html = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(html.contains("client " + TapTapKit.getClientId()));
        // Opening the page reports 30000 only; closing it adds 30100 after it.
        assertEquals(List.of(30000), notices);
        host.click("close");
        assertEquals(MainActivity.class.getName(), host.describeTop());
        assertEquals(List.of(30000, 30100), notices);
    }

    @Test
    public void handlersAnswerThePageAndCheckTheirData() throws Exception {
        open();
        // The supportHandlers reply carries an object whose "name" array is checked as text for
        // getAccessToken.
        JSONObject names = page("supportHandlers", "null").getJSONObject("data");
        assertTrue(names.getJSONArray("name").toString().contains("\"getAccessToken\""));
        // The getDeviceInfo data arrives as a JSON string, so it is parsed a second time. The
        // value 2 is what the test expects under the default shadow connectivity.
        JSONObject device = new JSONObject(page("getDeviceInfo", "null").getString("data"));
        assertEquals("Android", device.getString("PLT"));
        assertEquals(2, device.getInt("NETWORK_TYPE"));
        // find() returns only shown views, so null means the loading view is hidden or gone.
        page("loadComplete", "null");
        assertNull(host.find("loading"));
        // A string argument leaves the close button showing. Only the object with a duration hides
        // it.
        page("hideCloseButton", "\"soon\"");
        assertTrue(host.find("close") != null);
        page("hideCloseButton", "{\"duration\":60000}");
        assertNull(host.find("close"));
    }

    @Test
    public void alertAnswersThePositiveClick() throws Exception {
        open();
        // Data that is not an object gives no response from alert, and no dialog opens:
        // MomentFragment stays on top.
        page("longClick", "\"not an object\"");
        assertNull(page("alert", "\"not an object\""));
        assertEquals(top(MomentFragment.class), host.describeTop());
        // With the full object, AlertDialog shows over MainActivity.
        page("alert", "{\"title\":\"发布\",\"content\":\"确定发布吗？\",\"positive\":\"发布\",\"negative\":\"取消\",\"cancelable\":true}");
        assertEquals(top(AlertDialog.class), host.describeTop());
        assertTrue(host.click("tv_positive"));
        // The answer comes from the click, not from a handler call, so it is read as the last
        // received message rather than through page(). After the click the alert is gone and
        // MomentFragment is on top again.
        JSONObject answer = new JSONObject(host.pageReceived.get(host.pageReceived.size() - 1));
        assertEquals("onPositive", answer.getJSONObject("data").getString("positive"));
        assertEquals(top(MomentFragment.class), host.describeTop());
    }

    @Test
    public void openUrlOpensAllowedUrlsInsideAndAsksForOthers() throws Exception {
        open();
        String allow = ",\"allowProtocols\":[\"https://\"],\"allowUrls\":[\"https://example\\\\.org/.*\"]}";
        // openUrl without a url opens nothing.
        page("openUrl", "{\"allowUrls\":[]}");
        assertEquals(top(MomentFragment.class), host.describeTop());
        // A URL the allow lists accept opens InnerBrowserDialog, with that URL loaded in
        // browser_webview.
        page("openUrl", "{\"url\":\"https://example.org/rules\"" + allow);
        assertEquals(top(InnerBrowserDialog.class), host.describeTop());
        WebView browser = (WebView) host.find("browser_webview");
        assertEquals("https://example.org/rules", shadowOf(browser).getLastLoadedUrl());
        // A page that fails shows the retry area; the next page that loads hides it again.
        load(browser, "https://example.org/missing", true);
        assertTrue(host.find("browser_reload") != null);
        load(browser, "https://example.org/rules", false);
        assertNull(host.find("browser_reload"));
        // The browser is closed first, so the dialog checked next is the one this openUrl opens.
        host.click("iv_alert_close");
        // A URL that fails the allowUrls pattern opens SecurityJumpDialog, whose views show that
        // URL.
        page("openUrl", "{\"url\":\"https://other.example/x\"" + allow);
        assertEquals(top(SecurityJumpDialog.class), host.describeTop());
        assertTrue(host.views().toString().contains("https://other.example/x"));
    }

    @Test
    public void accessTokenIsTheSignedInUsersOrAnError() throws Exception {
        open();
        // With no user signed in, the data is a JSON string whose err is "failed".
        JSONObject none = new JSONObject(page("getAccessToken", "null").getString("data"));
        assertEquals("failed", none.getString("err"));
        // The kid and mac_key read back below are the first and fourth AccessToken arguments.
        AccountManager.INSTANCE.setUserInfo(new UserInfo(new AccessToken("kid-1", "token-1", "mac", "key-1", "hmac-sha-1", "public_profile"), "open-1", null, "玩家", null, null));
        JSONObject token = new JSONObject(page("getAccessToken", "null").getString("data"));
        assertEquals("kid-1", token.getString("kid"));
        assertEquals("key-1", token.getString("mac_key"));
    }

    @Test
    public void closeMomentReportsThePublishStateAndDismisses() throws Exception {
        open();
        // The state and message are reported as notice 10100, which falls between the open's 30000
        // and the close's 30100. The page is dismissed as well.
        page("closeMoment", "{\"state\":2,\"message\":\"failed\"}");
        assertEquals(MainActivity.class.getName(), host.describeTop());
        assertEquals(List.of(30000, 10100, 30100), notices);
    }

    @Test
    public void withoutNetworkTheErrorPageShowsOverThePage() {
        // The active NetworkInfo is kept before clearing it, so it can be restored at the retry
        // step.
        ConnectivityManager connectivity = host.app().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open();
        // With no active network, opening the page puts NetworkErrorDialog on top, and its views
        // include the resolved retry text.
        assertEquals(top(NetworkErrorDialog.class), host.describeTop());
        assertTrue(host.views().toString().contains(StringResolver.resolve(StringIds.networkErrorRetry)));

        // Back online, the player taps retry twice in quick succession: the page loads once more.
        WebView page = (WebView) first(ShadowDialog.getShownDialogs().get(0).getWindow().getDecorView(), v -> v instanceof WebView);
        // The page's WebView sits in the first shown dialog. The retry view is searched on the top
        // screen, which is the error dialog.
        View retry = first(host.topView(), v -> v instanceof TextView
                && ((TextView) v).getText().toString().equals(StringResolver.resolve(StringIds.networkErrorRetry)));
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // No idle runs between the taps, so both taps happen before anything they posted runs. The
        // isShown guard skips a tap once the button is no longer shown.
        for (int tap = 0; tap < 2; tap++) {
            if (retry.isShown()) retry.performClick();
        }
        // The main looper is advanced 600 ms, so any delayed reload has run before exactly one
        // reload invocation is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, shadowOf(page).getReloadInvocations());
        assertEquals(top(MomentFragment.class), host.describeTop());
    }

    /** A main-frame load as the engine reports it to the page's client, failing or not. */
    private void load(WebView view, String url, boolean fails) {
        // The client is the one the code under test installed on this WebView. The callbacks are
        // called directly because the engine's part never runs here.
        WebViewClient client = shadowOf(view).getWebViewClient();
        // The calls follow the engine's order: started, then the error if any, then finished. A
        // failing load therefore still ends with onPageFinished.
        client.onPageStarted(view, url, null);
        if (fails) {
            // The proxy answers getUrl with the URL, and any other call with true, so the request
            // counts as one for the main frame.
            WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {WebResourceRequest.class}, (p, m, a) -> m.getName().equals("getUrl") ? Uri.parse(url) : (Object) true);
            client.onReceivedError(view, request, new WebResourceError() {
                public int getErrorCode() {
                    return WebViewClient.ERROR_HOST_LOOKUP;
                }

                public CharSequence getDescription() {
                    return "net::ERR_NAME_NOT_RESOLVED";
                }
            });
        }
        client.onPageFinished(view, url);
        // idle() runs what the client posted, so the reload area is updated before the next check.
        host.idle();
    }

    /**
     * The search is depth first in pre-order and tests the root itself first. It returns the first
     * match, or null when nothing matches.
     */
    private static View first(View view, Predicate<View> match) {
        if (match.test(view)) return view;
        // A view that is not a ViewGroup ends the loop at once, so leaves are only tested.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }
}
