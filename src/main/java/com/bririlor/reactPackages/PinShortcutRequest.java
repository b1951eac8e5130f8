/*
 * Passes a shortcut and an IntentSender straight to ShortcutManager.requestPinShortcut and returns
 * the platform's boolean answer unchanged, adding no checks of its own.
 */
package com.bririlor.reactPackages;

import android.content.IntentSender;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

public final class PinShortcutRequest {
    public static boolean requestPinShortcut(ShortcutManager shortcutManager, ShortcutInfo shortcutInfo, IntentSender intentSender) {
        return shortcutManager.requestPinShortcut(shortcutInfo, intentSender);
    }
}
