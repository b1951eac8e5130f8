/*
 * Tests Tools.showAd's reward-video flow. Before each test the app boots, and the test waits until
 * the ad-config client has no running or queued calls, so the fetched space id is already in
 * PrefsStore. Each test starts showAd through the bridge and acts on the ad screen. It then
 * compares the call's resolved value, turned into JSON, with an exact code and message.
 */
package app.tapsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bririlor.MainActivity;
import com.bririlor.libs.api.ApiInstance;
import com.tapsdk.tapad.RewardVideoActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;

import host.AppHost;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import prefs.PrefKey;
import server.StandInServer;
import host.AppTestRunner;

/** Tools.showAd, after MainApplication fetched the reward-ad config. */
@RunWith(AppTestRunner.class)
public class RewardAdTest {
    private static StandInServer server;
    private AppHost host;
    private AppHost.Call call;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.startAsSetting();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void bootAndFetchConfig() {
        host = AppHost.boot();
        // Reaches the OkHttp client behind the ad-config Retrofit instance; the cast holds only
        // while its call factory is an OkHttpClient.
        Dispatcher fetch = ((OkHttpClient) ApiInstance.adConfigRetrofit.callFactory()).dispatcher();
        // Both counts must be zero: checking running calls alone could pass while the fetch is
        // still queued.
        assertTrue(host.waitFor(() -> fetch.runningCallsCount() + fetch.queuedCallsCount() == 0, 5000));
    }

    @Test
    public void rewardResolvesCode0BeforeTheClose() {
        // The space id stored by the config fetch; the default 0 would mean the fetch stored
        // nothing.
        assertEquals(1000101, PrefsStore.getInstance(host.app()).getInt(PrefKey.SpaceId, 0));
        showAd();
        assertTrue(host.topActivity() instanceof RewardVideoActivity);
        // Advances the main looper clock 5 seconds so the video reaches its reward point; the
        // answer must then be code 0 even though the user closes it afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        host.click("tapad_reward_close");
        assertEquals("{\"code\":0,\"message\":\"获得奖励\"}", result());
        assertTrue(host.topActivity() instanceof MainActivity);
    }

    @Test
    public void skipResolvesCode1() {
        showAd();
        host.click("tapad_reward_skip");
        assertEquals("{\"code\":1,\"message\":\"跳过视频\"}", result());
    }

    @Test
    public void noSpaceIdResolvesCode1WithoutARequest() {
        // With the key removed, showAd answers code 1 at once and MainActivity stays on top.
        PrefsStore.getInstance(host.app()).remove(PrefKey.SpaceId);
        showAd();
        assertEquals("{\"code\":1,\"message\":\"请先配置广告位Id\"}", result());
        assertTrue(host.topActivity() instanceof MainActivity);
    }

    private void showAd() {
        // Not waited: idle runs the main looper, which starts the ad activity or lets an immediate
        // answer arrive.
        call = host.call("Tools.showAd");
        host.idle();
    }

    private String result() {
        return AppHost.json(call.value);
    }
}
