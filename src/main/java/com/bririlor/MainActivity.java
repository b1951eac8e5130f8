/*
 * Hosts the React Native root component and copies selected launch extras into PrefsStore, both on
 * first launch and for later intents.
 */
package com.bririlor;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactActivity;

import app.tapsdk.PrefsStore;
import prefs.PrefKey;

/** The React Native activity that hosts the app's JavaScript. */
public class MainActivity extends ReactActivity {
    @Override
    protected String getMainComponentName() {
        return "yongzhetianzhansy";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both onCreate and onNewIntent pass their intent here, so a relaunch into the running
        // activity also stores its extras.
        keepLaunchExtras(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        keepLaunchExtras(intent);
    }

    /** Keeps the launch's JumpGameId, WebPath and WebPathFrom extras until JavaScript reads each once (Tools). */
    private void keepLaunchExtras(Intent intent) {
        // Each extra is looked up under its enum constant's name; an absent extra leaves the
        // stored value unchanged, so an older value survives.
        for (PrefKey key : new PrefKey[]{PrefKey.JumpGameId, PrefKey.WebPath, PrefKey.WebPathFrom}) {
            String value = intent.getStringExtra(key.name());
            if (value != null) PrefsStore.getInstance(this).putString(key, value);
        }
    }
}
