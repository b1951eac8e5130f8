package com.bririlor.reactPackages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import com.bririlor.MainActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.tapsdk.PrefsStore;
import host.AppHost;
import host.AppTestRunner;
import prefs.PrefKey;
import server.FileRoutes;
import server.StandInServer;

/** Tools' plain jobs, called through the bridge as JavaScript calls them. */
@RunWith(AppTestRunner.class)
public class ToolsTest {
    private static StandInServer server;
    private final List<String> out = new ArrayList<>();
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
    public void setUp() {
        host = AppHost.boot().printTo(out::add);
    }

    private Object call(String line) {
        AppHost.Call c = host.callAndWait("Tools." + line, 5000);
        assertTrue(c.describe(), c.settled && !c.rejected());
        return c.value;
    }

    private boolean leftApp(String part) {
        return out.stream().anyMatch(s -> s.startsWith("intent: ") && s.contains(part));
    }

    @Test
    public void savedCertGivesTheOaidAtTheNextStart() {
        assertEquals("", call("getOaidByByte"));
        host.call("Tools.saveCacheCert {\"webUrl\":\"https://example.org/game\",\"oaidCert\":\"-----BEGIN CERTIFICATE-----\"}");
        assertEquals("https://example.org/game", call("getWebUrl"));
        GlobalContext.INSTANCE.stopKoin();
        host.app().onCreate();
        assertTrue(((String) call("getOaidByByte")).matches("[0-9a-f-]{36}"));
    }

    @Test
    public void launchExtrasAreReadOnce() {
        host.start(MainActivity.class.getName(), "JumpGameId=42", "WebPath=/event", "WebPathFrom=push");
        assertEquals("42", call("getJumpGameId"));
        assertEquals("", call("getJumpGameId"));
        assertEquals("/event", call("getWebPath"));
        assertEquals("push", call("getWebPathFrom"));
    }

    @Test
    public void storedFlagsAreReadAndTheDebugTagRemoved() {
        PrefsStore prefs = PrefsStore.getInstance(host.app());
        prefs.putBoolean(PrefKey.AgreePrivacy, true);
        prefs.putBoolean(PrefKey.FirstFetch, true);
        prefs.putString(PrefKey.InstallParams, "channel=7");
        prefs.putString(PrefKey.DebugTag, "debug-1");
        assertEquals(true, call("getIsAgreePrivacy"));
        assertEquals(true, call("getFirstFetch"));
        assertEquals("channel=7", call("getInstallParams"));
        assertEquals("debug-1", call("getDebugTag"));
        call("removeDebugTag");
        assertEquals("", call("getDebugTag"));
    }

    @Test
    public void downloadedPackageIsInstalledThroughTheProvider() throws Exception {
        byte[] apk = new byte[300_000];
        apk[7] = 42;
        FileRoutes.folder().mkdirs();
        Files.write(new File(FileRoutes.folder(), "game.apk").toPath(), apk);
        String path = (String) call("downloadApp \"https://cdn.example/files/game.apk\" \"12\"");
        assertEquals(call("getInstallAppPath \"12\""), path);
        assertEquals(call("getCustomDownloadFolder") + "12.apk", path);
        assertArrayEquals(apk, Files.readAllBytes(new File(path).toPath()));

        assertEquals(false, call("installApp \"" + path + ".missing\""));
        host.call("Tools.installApp \"" + path + "\"");
        Intent install = shadowOf(host.app()).getNextStartedActivity();
        assertEquals("content://com.yongzhetianzhansy.exe.provider/update/12.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void permissionsAreCheckedAndAskedFor() {
        assertEquals(false, call("ifNeedWriteStoragePermission"));
        assertEquals(false, call("checkStoragePermissions"));
        call("requestForStoragePermissions");
        assertTrue(leftApp("action=android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION"));
        call("requestWritePermission");
        assertTrue(leftApp("action=android.content.pm.action.REQUEST_PERMISSIONS"));
        assertEquals(false, call("checkAndGetInstallPermission"));
        assertTrue(leftApp("package:com.yongzhetianzhansy.exe#Intent;action=android.settings.MANAGE_UNKNOWN_APP_SOURCES"));
        assertEquals(true, call("startAppSetting"));
        assertTrue(leftApp("action=android.settings.APPLICATION_DETAILS_SETTINGS"));
    }

    @Test
    public void anotherAppIsFoundAndStarted() {
        ComponentName game = new ComponentName("com.example.game", "com.example.game.Main");
        shadowOf(host.app().getPackageManager()).addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(host.app().getPackageManager()).addIntentFilterForActivity(game, launcher);
        assertEquals(true, call("isAppInstalled \"com.example.game\""));
        assertEquals(false, call("isAppInstalled \"com.example.none\""));
        assertEquals(true, call("isAppInstalledV2 \"com.example.game\""));
        assertEquals(false, call("startApp \"com.yongzhetianzhansy.exe\""));
        assertEquals(true, call("startApp \"com.example.game\""));
        assertTrue(leftApp("component=com.example.game/.Main;S.type=110;"));
    }

    @Test
    public void phoneFactsAreRead() {
        shadowOf(host.app().getSystemService(TelephonyManager.class)).setImei("860000000000001");
        ShadowBuild.setBrand("Xiaomi");
        ShadowSystemProperties.override("ro.mi.os.version.name", "OS2.0");
        ShadowSystemProperties.override("hw_sc.build.platform.version", "4.2.0");
        assertEquals("5f3c2a1b9d8e7f60", call("getSSAID"));
        assertEquals("860000000000001", call("getIMEI"));
        assertEquals(true, call("isHyperOS"));
        assertEquals("OS2.0", call("getHyperVersion"));
        assertEquals("4.2.0", call("getHarmonyOSVersion"));
        assertEquals(false, call("isHarmonyOS"));
    }

    @Test
    public void purchaseIsAnsweredCrashThrowsExitKills() {
        assertEquals(true, call("reportPurchase {\"goodsType\":\"gem\",\"goodsName\":\"60 gems\",\"goodsId\":\"g60\",\"goodsCount\":1,"
                + "\"payChannel\":\"wechat\",\"currency\":\"CNY\",\"isSuccess\":true,\"amount\":600}"));
        assertTrue(host.call("Tools.crashInJava").error instanceof NullPointerException);
        call("exitApp");
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
