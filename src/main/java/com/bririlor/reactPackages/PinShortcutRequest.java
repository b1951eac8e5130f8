package com.bririlor.reactPackages;

import android.content.IntentSender;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

public final class PinShortcutRequest {
    public static boolean requestPinShortcut(ShortcutManager mShortcutManager, ShortcutInfo shortcutInfo, IntentSender intentSender) {
        return mShortcutManager.requestPinShortcut(shortcutInfo, intentSender);
    }
}
