/*
 * Checks that app startup registers the SDK's Koin bindings and client id. It also checks that
 * events sent from JavaScript, through Tools or TapEventReporter directly, reach the server's
 * collector routes. Events are queued and sent only when flush() runs the queue's flush on its
 * scheduler. received() then searches everything the collector got so far. The server and the
 * collected events are shared across the class, so each lookup matches on a name plus a property
 * value unique to its test rather than on counts.
 */
package app.tapsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.JavaOnlyMap;
import com.taptap.sdk.kit.internal.TapTapKit;
import com.taptap.sdk.kit.internal.exception.TapSdkException;
import com.yongzhetianzhansy.exe.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.Koin;
import org.koin.core.context.DefaultContextExtKt;
import org.koin.core.context.GlobalContext;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import api.LogApi;
import app.analytics.TapEventLogger;
import app.logconfig.SdkConfigAdapter;
import app.net.ServerSetting;
import app.tapevent.TapEventQueue;
import event.sink.EventSink;
import host.AppHost;
import kotlin.jvm.internal.Reflection;
import server.CollectorRoutes;
import server.StandInServer;
import wd.Account;
import host.AppTestRunner;

/** The SDK started by the app, and the JavaScript events through Tools and TapEventReporter. */
@RunWith(AppTestRunner.class)
public class TapEventReporterTest {
    private static StandInServer server;
    /**
     * Used directly, without the bridge, where a test needs the thrown exception or one event sent
     * by itself.
     */
    private final TapEventReporter reporter = new TapEventReporter();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.startAsSetting();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static JavaOnlyMap map(String json) throws Exception {
        // Builds a bridge map from JSON text, in the form a JavaScript object arrives in.
        return JavaOnlyMap.fromJson(new JSONObject(json));
    }

    /** Runs the queue's flush after the events logged so far have been queued. */
    private static void flush() throws Exception {
        // get blocks up to 10 seconds and rethrows any failure, so a flush that hangs or fails
        // also fails the test.
        TapEventQueue.getScheduler().submit(TapEventQueue::flush).get(10, TimeUnit.SECONDS);
    }

    private static JSONObject received(Predicate<JSONObject> match) {
        // Gives the first matching event, or null when none arrived, so tests can assert absence
        // too.
        return CollectorRoutes.events().stream().filter(match).findFirst().orElse(null);
    }

    private static Predicate<JSONObject> named(String name, String key, String value) {
        // optString yields "" for a missing value, so an event lacking the property never matches
        // a non-empty value.
        return e -> name.equals(e.optString("name")) && value.equals(e.optJSONObject("properties").optString(key));
    }

    @Test
    public void appStartsWithTheSdkStarted() throws Exception {
        Koin koin = GlobalContext.INSTANCE.get();
        // Koin lookups by Kotlin class with no qualifier and no parameters; the EventSink binding
        // must be a SdkConfigAdapter.
        assertTrue(koin.get(Reflection.getOrCreateKotlinClass(EventSink.class), null, null) instanceof SdkConfigAdapter);
        assertNotNull(koin.get(Reflection.getOrCreateKotlinClass(Account.class), null, null));
        assertNotNull(koin.get(Reflection.getOrCreateKotlinClass(LogApi.class), null, null));
        String clientId = RuntimeEnvironment.getApplication().getString(R.string.tap_client_id);
        assertEquals(clientId, TapTapKit.getClientId());
        // The Builder reaches the options by position: region 0, and the age range on.
        assertEquals(0, TapEventLogger.INSTANCE.getSdkOptions().getRegion());
        assertTrue(TapEventLogger.INSTANCE.getSdkOptions().isUseAgeRange());
        flush();
        // Startup queues a device_login event carrying the app's client id; one flush delivers it.
        assertNotNull(received(e -> "device_login".equals(e.optString("name")) && clientId.equals(e.optString("client_id"))));
    }

    @Test
    public void eventsReachTheCollectorWithTheMapsStringAndNumberEntries() throws Exception {
        AppHost host = AppHost.boot();
        // Each entry is a method name followed by its arguments as JSON values; every call must
        // resolve with true.
        for (String call : new String[]{"tapTapSendEvent \"level_up\" {\"stage\":\"forest\",\"lv\":3,\"boss\":true}",
                "tapTapSendEvent \"login\" {\"userId\":\"player_1\",\"vip\":2}",
                "tapTapSendEvent \"charge\" {\"orderId\":\"order-7\",\"productNames\":\"gems\",\"price\":6.5,\"currency\":\"CNY\",\"payChannel\":\"wechat\"}",
                "tapTapSetUserProperty {\"hero\":\"mage\"}",
                "tapTapUpdateUserProperty {\"hero\":\"knight\",\"level\":12}"}) {
            assertEquals(true, host.callAndWait("Tools." + call, 1000).value);
        }
        flush();

        // Only string and number entries survive: lv arrives as a number and the boolean boss is
        // dropped. syReportTime is added from TapEventReporter.reportTime.
        JSONObject custom = received(named("level_up", "stage", "forest")).getJSONObject("properties");
        assertEquals(3, custom.getDouble("lv"), 0);
        assertFalse(custom.has("boss"));
        assertEquals(TapEventReporter.reportTime, custom.getString("syReportTime"));

        // The "login" call is expected as the event "user_login", with userId also copied to the
        // top-level user_id.
        JSONObject login = received(named("user_login", "userId", "player_1"));
        assertEquals("player_1", login.getString("user_id"));
        assertEquals(2, login.getJSONObject("properties").getDouble("vip"), 0);

        // Charge fields arrive renamed: orderId to order_id, productNames to product, price to
        // amount, currency to currency_type, payChannel to payment.
        JSONObject charge = received(named("charge", "order_id", "order-7")).getJSONObject("properties");
        assertEquals("gems", charge.getString("product"));
        assertEquals(6.5, charge.getDouble("amount"), 0);
        assertEquals("CNY", charge.getString("currency_type"));
        assertEquals("wechat", charge.getString("payment"));

        // setUserProperty arrives with type "initialise" and updateUserProperty with type
        // "update", carrying the user set by the earlier login event.
        assertNotNull(received(e -> "initialise".equals(e.optString("type")) && "mage".equals(e.optJSONObject("properties").optString("hero"))));
        JSONObject update = received(e -> "update".equals(e.optString("type")) && "knight".equals(e.optJSONObject("properties").optString("hero")));
        assertEquals("player_1", update.getString("user_id"));
        assertEquals(12, update.getJSONObject("properties").getDouble("level"), 0);
    }

    @Test
    public void userPropertiesNeedAUser() throws Exception {
        // Without a user, initializeUser throws instead of queueing anything.
        TapEventLogger.INSTANCE.clearUser();
        TapSdkException e = assertThrows(TapSdkException.class, () -> reporter.initializeUser(map("{\"hero\":\"mage\"}")));
        assertTrue(e.getMessage(), e.getMessage().startsWith("userInitialise method called error, TapEvent.setUser method not called"));
    }

    @Test
    public void eventsQueuedWhileTheCollectorIsDownGoWithTheNextFlush() throws Exception {
        int closedPort;
        // Binding port 0 picks a free local port; once the socket closes, nothing listens there,
        // so sends to it fail to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The setting points at the closed port only around the first flush; finally restores the
        // server's URL even if sending throws.
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:" + closedPort);
        try {
            reporter.sendEvent("offline_quest", map("{\"quest\":\"cave\"}"));
            flush();
        } finally {
            System.setProperty(ServerSetting.PROPERTY, server.baseUrl());
        }
        // The failed flush kept the event queued instead of dropping it; the next flush, with the
        // server back, delivers it.
        assertNull(received(named("offline_quest", "quest", "cave")));
        flush();
        assertNotNull(received(named("offline_quest", "quest", "cave")));
    }
}
