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
import java.util.ArrayList;
import java.util.List;

import host.AppHost;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import prefs.PrefKey;
import server.StandInServer;
import host.AppTestRunner;

/** Tools.showAd through RewardAdHelper, after MainApplication fetched the reward-ad config. */
@RunWith(AppTestRunner.class)
public class RewardAdTest {
    private static StandInServer server;
    private final List<String> results = new ArrayList<>();
    private AppHost host;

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
        Dispatcher fetch = ((OkHttpClient) ApiInstance.adConfigRetrofit.callFactory()).dispatcher();
        assertTrue(host.waitFor(() -> fetch.runningCallsCount() + fetch.queuedCallsCount() == 0, 5000));
    }

    @Test
    public void rewardResolvesCode0BeforeTheClose() {
        assertEquals(1000101, PrefsStore.getInstance(host.app()).getInt(PrefKey.SpaceId, 0));
        showAd();
        assertTrue(host.topActivity() instanceof RewardVideoActivity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        host.click("tapad_reward_close");
        assertEquals(List.of("0 获得奖励"), results);
        assertTrue(host.topActivity() instanceof MainActivity);
    }

    @Test
    public void skipResolvesCode1() {
        showAd();
        host.click("tapad_reward_skip");
        assertEquals(List.of("1 跳过视频"), results);
    }

    @Test
    public void noSpaceIdResolvesCode1WithoutARequest() {
        PrefsStore.getInstance(host.app()).remove(PrefKey.SpaceId);
        showAd();
        assertEquals(List.of("1 请先配置广告位Id"), results);
        assertTrue(host.topActivity() instanceof MainActivity);
    }

    // As Tools.showAd does.
    private void showAd() {
        RewardAdHelper helper = new RewardAdHelper(host.topActivity());
        helper.requestAd((code, message) -> {
            results.add(code + " " + message);
            helper.release();
        });
        host.idle();
    }
}
