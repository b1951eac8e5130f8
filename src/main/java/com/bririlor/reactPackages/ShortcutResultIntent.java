package com.bririlor.reactPackages;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

public final class ShortcutResultIntent {
    public static Intent createResultIntent(ShortcutManager mShortcutManager, ShortcutInfo shortcutInfo) {
        return mShortcutManager.createShortcutResultIntent(shortcutInfo);
    }
}
