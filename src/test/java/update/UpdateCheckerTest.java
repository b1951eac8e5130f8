/*
 * Checks the update flow behind Tools.tapTapUpdate. The dialog shows the server's answer. Cancel
 * resolves the call with false. Confirm opens the app page with the sid, on the web or in the
 * client when its package is installed, and leaves the call unsettled. An error answer shows no
 * dialog and calls the cancel callback of UpdateChecker.check.
 */
package update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.lang.reflect.Field;

import app.update2.TapUpdateApi;
import host.AppHost;
import host.AppTestRunner;
import server.StandInServer;
import server.UpdateRoutes;
import sid.SidProvider;

@RunWith(AppTestRunner.class)
public class UpdateCheckerTest {
    private static StandInServer server;
    private AppHost host;
    /**
     * Set only by the callback passed to UpdateChecker.check in the error test.
     */
    private boolean canceled;
    /**
     * The last Tools.tapTapUpdate call; its value and settled state are read after the dialog is
     * used.
     */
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
    public void setUp() {
        host = AppHost.boot();
    }

    /** Tools.tapTapUpdate, waiting for the dialog. */
    private void checkAndWaitForDialog() {
        call = host.call("Tools.tapTapUpdate");
        // The dialog appears only once the server has answered, so the host is idled for up to
        // 5000 ms.
        assertTrue(host.waitFor(() -> host.topDialog() != null, 5000));
    }

    @Test
    public void dialogShowsTheAnswerAndCancelEndsTheCheck() {
        checkAndWaitForDialog();
        String views = String.join("\n", host.views());
        assertTrue(views, views.contains("发现新版本"));
        assertTrue(views, views.contains("客户端开发者 版本号: 2.0.0\n隐私政策: https://www.stand-in.example/privacy"));
        assertTrue(host.click("tv_negative"));
        // Cancel settles the call with false and closes the dialog.
        assertEquals(false, call.value);
        assertNull(host.topDialog());
    }

    @Test
    public void confirmOpensTheUpdateOnTheWebElseInTheClientApp() {
        String sid = SidProvider.Companion.getSid();
        checkAndWaitForDialog();
        host.find("tv_positive").performClick();
        Intent web = shadowOf(host.app()).getNextStartedActivity();
        assertEquals("https://www.stand-in.example/app/1000001?sid=" + sid, web.getDataString());
        assertNull(web.getPackage());

        PackageInfo client = new PackageInfo();
        client.packageName = "com.taptap";
        shadowOf(host.app().getPackageManager()).installPackage(client);
        // The app is idled after the install so nothing pending from the first confirm is left
        // before the second check.
        host.idle();
        checkAndWaitForDialog();
        host.find("tv_positive").performClick();
        Intent inClient = shadowOf(host.app()).getNextStartedActivity();
        assertEquals("standin-client://app/1000001?sid=" + sid, inClient.getDataString());
        assertEquals("com.taptap", inClient.getPackage());
        // Confirming in the client opens the page but never settles the call.
        assertFalse(call.settled);
    }

    @Test
    public void anErrorAnswerShowsNoDialogAndEndsTheCheck() throws Exception {
        // A fresh process: no update cached yet.
        Field cache = TapUpdateApi.class.getDeclaredField("cachedUpdateInfo");
        // The static is cleared through reflection because it lives for the whole JVM, across
        // tests.
        cache.setAccessible(true);
        cache.set(null, null);
        // Without its app id, the server has no app for this package to answer with. The finally
        // block puts the id back so other tests are unaffected whatever order they run in.
        Integer appId = UpdateRoutes.apps().remove("com.yongzhetianzhansy.exe");
        try {
            // The checker is called directly, with a callback, so the cancel can be seen without a
            // bridge promise.
            UpdateChecker.check(host.topActivity(), () -> canceled = true);
            assertTrue(host.waitFor(() -> canceled, 5000));
            assertNull(host.topDialog());
        } finally {
            UpdateRoutes.apps().put("com.yongzhetianzhansy.exe", appId);
        }
    }
}
