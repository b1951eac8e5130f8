/*
 * Tests the Tools methods that need no sign-in, each called through AppHost as JavaScript would.
 * call() waits up to 5 seconds, fails the test unless the promise resolved, and returns the value.
 * The host prints its output into out. leftApp finds "intent: " lines there, which is how a test
 * sees that Tools started an outside activity. Values are written straight into PrefsStore to
 * steer what the getters return.
 */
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
    /**
     * JUnit makes a new instance per test, so output never carries over between tests.
     */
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
        // describe() is the failure message, so a timeout or rejection shows what the call did.
        assertTrue(c.describe(), c.settled && !c.rejected());
        return c.value;
    }

    private boolean leftApp(String part) {
        // part may match anywhere in a started-intent line, such as an action, data or component.
        return out.stream().anyMatch(s -> s.startsWith("intent: ") && s.contains(part));
    }

    @Test
    public void saveCacheCertKeepsTheWebUrl() {
        assertEquals(true, call("saveCacheCert {\"webUrl\":\"https://example.org/game\",\"oaidCert\":\"cert\"}"));
        assertEquals("https://example.org/game", call("getWebUrl"));
    }

    @Test
    public void getOaidByByteAnswersWithTheCertOfTheLastStart() {
        // Before any cert has been saved the answer is the empty string.
        assertEquals("", call("getOaidByByte"));
        // The answer uses the cert saved before the last start, so after saving, the app is
        // started again; Koin is stopped first because it refuses to start twice.
        host.call("Tools.saveCacheCert {\"webUrl\":\"\",\"oaidCert\":\"-----BEGIN CERTIFICATE-----\"}");
        GlobalContext.INSTANCE.stopKoin();
        host.app().onCreate();
        // After the restart the answer is 36 characters of lowercase hex and dashes, the shape of
        // a UUID string.
        assertTrue(((String) call("getOaidByByte")).matches("[0-9a-f-]{36}"));
    }

    @Test
    public void launchExtrasAreReadOnce() {
        // getJumpGameId gives the extra once and then "", so it is consumed by the first read.
        host.start(MainActivity.class.getName(), "JumpGameId=42", "WebPath=/event", "WebPathFrom=push");
        assertEquals("42", call("getJumpGameId"));
        assertEquals("", call("getJumpGameId"));
        assertEquals("/event", call("getWebPath"));
        assertEquals("push", call("getWebPathFrom"));
    }

    @Test
    public void getIsAgreePrivacy() {
        assertEquals(false, call("getIsAgreePrivacy"));
        PrefsStore.getInstance(host.app()).putBoolean(PrefKey.AgreePrivacy, true);
        assertEquals(true, call("getIsAgreePrivacy"));
    }

    @Test
    public void getFirstFetch() {
        PrefsStore.getInstance(host.app()).putBoolean(PrefKey.FirstFetch, true);
        assertEquals(true, call("getFirstFetch"));
    }

    @Test
    public void getInstallParams() {
        PrefsStore.getInstance(host.app()).putString(PrefKey.InstallParams, "channel=7");
        assertEquals("channel=7", call("getInstallParams"));
    }

    @Test
    public void debugTagIsReadThenRemoved() {
        PrefsStore.getInstance(host.app()).putString(PrefKey.DebugTag, "debug-1");
        assertEquals("debug-1", call("getDebugTag"));
        // After removal getDebugTag answers "" rather than the old tag.
        call("removeDebugTag");
        assertEquals("", call("getDebugTag"));
    }

    @Test
    public void downloadAppSavesThePackageWhereInstallPathsPoint() throws Exception {
        // 300,000 bytes with a non-zero marker at index 7, so a truncated or zero-filled copy
        // fails the byte comparison.
        byte[] apk = new byte[300_000];
        apk[7] = 42;
        FileRoutes.folder().mkdirs();
        // The file placed in FileRoutes.folder() is what the server is expected to answer for the
        // cdn.example URL.
        Files.write(new File(FileRoutes.folder(), "game.apk").toPath(), apk);
        String path = (String) call("downloadApp \"https://cdn.example/files/game.apk\" \"12\"");
        // The saved path must equal both getInstallAppPath for id "12" and the download folder
        // followed by "12.apk".
        assertEquals(call("getInstallAppPath \"12\""), path);
        assertEquals(call("getCustomDownloadFolder") + "12.apk", path);
        assertArrayEquals(apk, Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void installAppOpensTheInstallerThroughTheProvider() throws Exception {
        File apk = new File(call("getCustomDownloadFolder") + "12.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        // A path that does not exist answers false and starts nothing.
        assertEquals(false, call("installApp \"" + apk + ".missing\""));
        // Not waited, so the started intent can be read first; the resolved value is checked
        // afterwards.
        AppHost.Call installing = host.call("Tools.installApp \"" + apk + "\"");
        Intent install = shadowOf(host.app()).getNextStartedActivity();
        // The installer receives a content URI under the app's provider authority and its update
        // path rather than a file path.
        assertEquals("content://com.yongzhetianzhansy.exe.provider/update/12.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(true, installing.value);
    }

    @Test
    public void storagePermissions() {
        assertEquals(false, call("ifNeedWriteStoragePermission"));
        assertEquals(false, call("checkStoragePermissions"));
    }

    @Test
    public void requestForStoragePermissionsOpensAllFilesAccess() {
        call("requestForStoragePermissions");
        // Seen as a started intent for the all-files-access settings screen.
        assertTrue(leftApp("action=android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION"));
    }

    @Test
    public void requestWritePermissionAsksTheUser() {
        call("requestWritePermission");
        assertTrue(leftApp("action=android.content.pm.action.REQUEST_PERMISSIONS"));
    }

    @Test
    public void checkAndGetInstallPermissionOpensTheSetting() {
        assertEquals(false, call("checkAndGetInstallPermission"));
        // Answers false and opens the unknown-sources setting for this app's own package.
        assertTrue(leftApp("package:com.yongzhetianzhansy.exe#Intent;action=android.settings.MANAGE_UNKNOWN_APP_SOURCES"));
    }

    @Test
    public void startAppSettingOpensTheAppsDetails() {
        assertEquals(true, call("startAppSetting"));
        assertTrue(leftApp("action=android.settings.APPLICATION_DETAILS_SETTINGS"));
    }

    private void installGame() {
        ComponentName game = new ComponentName("com.example.game", "com.example.game.Main");
        shadowOf(host.app().getPackageManager()).addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(host.app().getPackageManager()).addIntentFilterForActivity(game, launcher);
    }

    @Test
    public void isAppInstalled() {
        installGame();
        assertEquals(true, call("isAppInstalled \"com.example.game\""));
        assertEquals(false, call("isAppInstalled \"com.example.none\""));
    }

    @Test
    public void isAppInstalledV2() {
        installGame();
        assertEquals(true, call("isAppInstalledV2 \"com.example.game\""));
        assertEquals(false, call("isAppInstalledV2 \"com.example.none\""));
    }

    @Test
    public void startAppStartsAnotherAppButNotItself() {
        installGame();
        // Starting the app's own package answers false; a package with a launcher activity answers
        // true and its intent carries the string extra type=110.
        assertEquals(false, call("startApp \"com.yongzhetianzhansy.exe\""));
        assertEquals(true, call("startApp \"com.example.game\""));
        assertTrue(leftApp("component=com.example.game/.Main;S.type=110;"));
    }

    @Test
    public void getSSAID() {
        assertEquals("5f3c2a1b9d8e7f60", call("getSSAID"));
    }

    @Test
    public void getIMEI() {
        // The shadow TelephonyManager supplies the IMEI that getIMEI must return.
        shadowOf(host.app().getSystemService(TelephonyManager.class)).setImei("860000000000001");
        assertEquals("860000000000001", call("getIMEI"));
    }

    @Test
    public void hyperOS() {
        assertEquals(false, call("isHyperOS"));
        // isHyperOS turns true only once the brand and the ro.mi.os.version.name property are set;
        // getHyperVersion returns that property.
        ShadowBuild.setBrand("Xiaomi");
        ShadowSystemProperties.override("ro.mi.os.version.name", "OS2.0");
        assertEquals(true, call("isHyperOS"));
        assertEquals("OS2.0", call("getHyperVersion"));
    }

    @Test
    public void harmonyOS() {
        // The platform version property alone yields the version string, while isHarmonyOS still
        // answers false.
        ShadowSystemProperties.override("hw_sc.build.platform.version", "4.2.0");
        assertEquals("4.2.0", call("getHarmonyOSVersion"));
        assertEquals(false, call("isHarmonyOS"));
    }

    @Test
    public void reportPurchase() {
        // Every purchase field is given; the call must resolve with true.
        assertEquals(true, call("reportPurchase {\"goodsType\":\"gem\",\"goodsName\":\"60 gems\",\"goodsId\":\"g60\",\"goodsCount\":1,"
                + "\"payChannel\":\"wechat\",\"currency\":\"CNY\",\"isSuccess\":true,\"amount\":600}"));
    }

    @Test
    public void crashInJavaThrows() {
        // Not waited; the error set by the call is expected to be a NullPointerException.
        assertTrue(host.call("Tools.crashInJava").error instanceof NullPointerException);
    }

    @Test
    public void exitAppKillsTheProcess() {
        call("exitApp");
        // ShadowProcess records the kill of this process id instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
