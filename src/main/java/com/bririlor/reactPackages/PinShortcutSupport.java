/*
 * Asks the given ShortcutManager whether pin-shortcut requests are supported and returns its
 * answer unchanged.
 */
package com.bririlor.reactPackages;

import android.content.pm.ShortcutManager;

public final class PinShortcutSupport {
    public static boolean isRequestPinShortcutSupported(ShortcutManager shortcutManager) {
        return shortcutManager.isRequestPinShortcutSupported();
    }
}
