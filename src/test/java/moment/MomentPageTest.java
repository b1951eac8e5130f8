package moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import com.bririlor.MainActivity;
import com.taptap.sdk.login.AccessToken;
import com.taptap.sdk.moment.di.MomentModuleFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.koin.core.context.GlobalContext;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.registry.ScopeRegistry;
import org.koin.dsl.ModuleDSLKt;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.dialog.AlertDialog;
import app.dialog.InnerBrowserDialog;
import app.dialog.MomentFragment;
import app.dialog.NetworkErrorDialog;
import app.dialog.SecurityJumpDialog;
import app.net.ServerSetting;
import app.resources.UserInfo;
import callback.Callback2;
import com.taptap.sdk.initializer.api.model.Language;
import host.AppHost;
import jb.SdkModuleType;
import jb.SdkService;
import jc.LoginClient;
import localize.StringResolver;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import sdk.options.TapTapSdkOptions2;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MomentPageTest {
    private StandInServer server;
    private AppHost host;
    private UserInfo user;
    private final List<Integer> notices = new ArrayList<>();

    /** The login service the page's bridge takes from Koin: just the signed-in user. */
    private final LoginClient login = new LoginClient() {
        public UserInfo getUserInfo() {
            return user;
        }

        public void login(Activity a, String[] scopes, boolean flag, Callback2<UserInfo> callback) {
        }

        public void authorize(Activity a, String[] scopes, boolean flag, Callback2<AccessToken> callback) {
        }

        public void logout() {
            user = null;
        }
    };

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        System.setProperty(ServerSetting.PROPERTY, server.baseUrl());
        Module loginModule = ModuleDSLKt.module(false, m -> {
            m.indexPrimaryType(new SingleInstanceFactory<>(new BeanDefinition<>(ScopeRegistry.Companion.getRootScopeQualifier(),
                    Reflection.getOrCreateKotlinClass(LoginClient.class), null, (s, p) -> login, Kind.Singleton, CollectionsKt.emptyList())));
            return Unit.INSTANCE;
        });
        DefaultContextExtKt.startKoin(app -> {
            app.modules(List.of(new MomentModuleFactory().create(), loginModule));
            return Unit.INSTANCE;
        });
        SdkService moment = GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(SdkService.class), QualifierKt.named(SdkModuleType.MOMENT), null);
        moment.initialize(RuntimeEnvironment.getApplication(), new TapTapSdkOptions2("moment-client", "client-token", 0, null, null,
                false, false, null, null, false, Language.AUTO, false, false, false));
        MomentSdk.Companion.setNoticeCallback((code, message) -> {
            if (code >= 10000) notices.add(code);
        });
        host = AppHost.boot();
    }

    private void open() {
        MomentLauncher.open();
        host.idle();
    }

    @After
    public void tearDown() {
        MomentSdk.Companion.setNoticeCallback(null);
        DefaultContextExtKt.stopKoin();
        server.stop();
        System.clearProperty(ServerSetting.PROPERTY);
    }

    private JSONObject page(String handler, String json) throws Exception {
        int before = host.pageReceived.size();
        assertTrue(host.page(handler, json));
        JSONObject response = null;
        for (String message : host.pageReceived.subList(before, host.pageReceived.size())) {
            if (message.contains("\"response\"")) response = new JSONObject(message);
        }
        return response;
    }

    private String top(Class<?> dialog) {
        return dialog.getName() + " over " + MainActivity.class.getName();
    }

    @Test
    public void openShowsThePageOfTheClientAndCloseDismissesIt() throws Exception {
        open();
        assertEquals(top(MomentFragment.class), host.describeTop());
        String url = shadowOf((WebView) host.find("webview")).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "/moment/moment-client/", url);
        String html = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(html.contains("client moment-client"));
        assertEquals(List.of(30000), notices);
        host.click("close");
        assertEquals(MainActivity.class.getName(), host.describeTop());
        assertEquals(List.of(30000, 30100), notices);
    }

    @Test
    public void handlersAnswerThePageAndCheckTheirData() throws Exception {
        open();
        JSONObject names = page("supportHandlers", "null").getJSONObject("data");
        assertTrue(names.getJSONArray("name").toString().contains("\"getAccessToken\""));
        JSONObject device = new JSONObject(page("getDeviceInfo", "null").getString("data"));
        assertEquals("Android", device.getString("PLT"));
        assertEquals(2, device.getInt("NETWORK_TYPE"));
        page("loadComplete", "null");
        assertNull(host.find("loading"));
        page("hideCloseButton", "\"soon\"");
        assertTrue(host.find("close") != null);
        page("hideCloseButton", "{\"duration\":60000}");
        assertNull(host.find("close"));
    }

    @Test
    public void alertAnswersThePositiveClick() throws Exception {
        open();
        page("longClick", "\"not an object\"");
        assertNull(page("alert", "\"not an object\""));
        assertEquals(top(MomentFragment.class), host.describeTop());
        page("alert", "{\"title\":\"发布\",\"content\":\"确定发布吗？\",\"positive\":\"发布\",\"negative\":\"取消\",\"cancelable\":true}");
        assertEquals(top(AlertDialog.class), host.describeTop());
        assertTrue(host.click("tv_positive"));
        JSONObject answer = new JSONObject(host.pageReceived.get(host.pageReceived.size() - 1));
        assertEquals("onPositive", answer.getJSONObject("data").getString("positive"));
        assertEquals(top(MomentFragment.class), host.describeTop());
    }

    @Test
    public void openUrlOpensAllowedUrlsInsideAndAsksForOthers() throws Exception {
        open();
        String allow = ",\"allowProtocols\":[\"https://\"],\"allowUrls\":[\"https://example\\\\.org/.*\"]}";
        page("openUrl", "{\"allowUrls\":[]}");
        assertEquals(top(MomentFragment.class), host.describeTop());
        page("openUrl", "{\"url\":\"https://example.org/rules\"" + allow);
        assertEquals(top(InnerBrowserDialog.class), host.describeTop());
        assertEquals("https://example.org/rules", shadowOf((WebView) host.find("browser_webview")).getLastLoadedUrl());
        host.click("iv_alert_close");
        page("openUrl", "{\"url\":\"https://other.example/x\"" + allow);
        assertEquals(top(SecurityJumpDialog.class), host.describeTop());
        assertTrue(host.views().toString().contains("https://other.example/x"));
    }

    @Test
    public void accessTokenIsTheSignedInUsersOrAnError() throws Exception {
        open();
        JSONObject none = new JSONObject(page("getAccessToken", "null").getString("data"));
        assertEquals("failed", none.getString("err"));
        user = new UserInfo(new AccessToken("kid-1", "token-1", "mac", "key-1", "hmac-sha-1", "public_profile"), "open-1", null, "玩家", null, null);
        JSONObject token = new JSONObject(page("getAccessToken", "null").getString("data"));
        assertEquals("kid-1", token.getString("kid"));
        assertEquals("key-1", token.getString("mac_key"));
    }

    @Test
    public void closeMomentReportsThePublishStateAndDismisses() throws Exception {
        open();
        page("closeMoment", "{\"state\":2,\"message\":\"failed\"}");
        assertEquals(MainActivity.class.getName(), host.describeTop());
        assertEquals(List.of(30000, 10100, 30100), notices);
    }

    @Test
    public void withoutNetworkTheErrorPageShowsOverThePage() {
        ConnectivityManager connectivity = host.app().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open();
        assertEquals(top(NetworkErrorDialog.class), host.describeTop());
        assertTrue(host.views().toString().contains(StringResolver.resolve(StringIds.networkErrorRetry)));
    }
}
