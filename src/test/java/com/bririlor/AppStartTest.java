/*
 * Checks that a booted app shows MainActivity with its native modules registered. It then
 * exercises these modules through bridge calls: the pinned shortcut, the keep-awake window flag
 * and MMKV's install folder. It also checks that WebViewActivity loads its url extra. Each test
 * boots its own AppHost and reads results back from shadowed system services, the window and
 * views.
 */
package com.bririlor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.WindowManager;
import android.webkit.WebView;

import com.bririlor.Widget.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.util.List;

import host.AppHost;
import host.AppTestRunner;

@RunWith(AppTestRunner.class)
public class AppStartTest {
    @Test
    public void appStartsWithItsModules() {
        AppHost host = AppHost.boot();
        assertTrue(host.topActivity() instanceof MainActivity);
        // Names as JavaScript looks the modules up; a null module means it was not registered, and
        // the name becomes the failure message.
        for (String name : new String[]{"Shortcut", "ReactNativeKCKeepAwake", "MMKV", "RNGestureHandlerModule"}) {
            assertTrue(name, host.bridge().getNativeModule(name) != null);
        }
    }

    @Test
    public void pinnedShortcutOpensMainActivity() {
        AppHost host = AppHost.boot();
        // The call must resolve, not reject, before the pinned list is read.
        assertFalse(host.callAndWait("Shortcut.createPinnedShortcuts", 1000).rejected());
        List<ShortcutInfo> pinned = host.app().getSystemService(ShortcutManager.class).getPinnedShortcuts();
        // Exactly one shortcut: its id, its target MainActivity and its string extra key are all
        // checked.
        assertEquals(1, pinned.size());
        assertEquals("lierenwang-shorcut", pinned.get(0).getId());
        assertEquals(MainActivity.class.getName(), pinned.get(0).getIntent().getComponent().getClassName());
        assertEquals("fromPinnedShortcut", pinned.get(0).getIntent().getStringExtra("key"));
    }

    @Test
    public void keepAwakeSetsAndClearsTheScreenOnFlag() {
        AppHost host = AppHost.boot();
        host.callAndWait("ReactNativeKCKeepAwake.activate", 1000);
        int flags = host.topActivity().getWindow().getAttributes().flags;
        // Tests the single window bit after activate; deactivate must clear it, leaving that bit 0
        // while other flags may stay set.
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        host.callAndWait("ReactNativeKCKeepAwake.deactivate", 1000);
        flags = host.topActivity().getWindow().getAttributes().flags;
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void mmkvInstallMakesItsFolderAndAnswersFalse() {
        AppHost host = AppHost.boot();
        String root = host.app().getFilesDir() + "/mmkv-test";
        // install resolves with false, and the root given as its argument must then exist as a
        // directory.
        assertEquals(false, host.callAndWait("MMKV.install \"" + root + "\"", 1000).value);
        assertTrue(new File(root).isDirectory());
    }

    @Test
    public void webViewActivityLoadsTheUrlExtra() {
        AppHost host = AppHost.boot();
        // Extras are passed as key=value strings; the activity must load url into the view with id
        // webView.
        host.start(WebViewActivity.class.getName(), "url=https://example.org/page");
        assertTrue(host.topActivity() instanceof WebViewActivity);
        WebView webView = (WebView) host.find("webView");
        assertEquals("https://example.org/page", shadowOf(webView).getLastLoadedUrl());
    }
}
