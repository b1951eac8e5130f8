/*
 * Checks Tools.tapTapShare twice. Without the client app, the call starts a VIEW intent for the
 * web share page, with no package set. Once a package under the client's name is installed, the
 * same call starts the client scheme URL aimed at that package, with the same encoded text.
 */
package share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.gate.SdkConfig;
import host.AppHost;
import host.AppTestRunner;
import server.StandInServer;

@RunWith(AppTestRunner.class)
public class ShareBuilderTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.startAsSetting();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void sharesTheHashtagInTheClientAppElseOnTheWebPage() {
        AppHost host = AppHost.boot();
        // The share is made only after the SDK config has a gatekeeper URL, waited for up to 5000
        // ms.
        assertTrue(host.waitFor(() -> SdkConfig.Companion.getInstance().getGateKeeperUrl() != null, 5000));
        assertEquals(true, host.call("Tools.tapTapShare").value);
        // getNextStartedActivity removes the intent it returns, so the second share's intent is
        // the next one read.
        Intent web = shadowOf(host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.stand-in.example/share?text=%23%E5%8B%87%E8%80%85%E6%8C%91%E6%88%98", web.getDataString());
        assertNull(web.getPackage());

        PackageInfo client = new PackageInfo();
        client.packageName = "com.taptap";
        // Installing a bare PackageInfo under that name is enough to switch the share to the
        // client path.
        shadowOf(host.app().getPackageManager()).installPackage(client);
        assertEquals(true, host.call("Tools.tapTapShare").value);
        Intent inClient = shadowOf(host.app()).getNextStartedActivity();
        assertEquals("standin-client://share?text=%23%E5%8B%87%E8%80%85%E6%8C%91%E6%88%98", inClient.getDataString());
        assertEquals("com.taptap", inClient.getPackage());
    }
}
