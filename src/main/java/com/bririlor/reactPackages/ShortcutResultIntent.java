/*
 * Builds the result Intent for a shortcut through the given ShortcutManager and returns it
 * unchanged, with no checks or changes.
 */
package com.bririlor.reactPackages;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

public final class ShortcutResultIntent {
    public static Intent createResultIntent(ShortcutManager shortcutManager, ShortcutInfo shortcutInfo) {
        return shortcutManager.createShortcutResultIntent(shortcutInfo);
    }
}
