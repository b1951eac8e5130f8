/*
 * Activity that hands the sign-in to a TapLoginLauncher. On first creation the launcher reads this
 * activity's intent and shows the handler's fragment. Results from activities it starts are
 * forwarded to the launcher, and a back press reports a cancel for the request in the intent.
 */
package com.taptap.sdk.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.login2.LoginManager;
import app.login2.TapLoginLauncher;

/** Hosts the login handler's fragment for one LoginRequest and forwards activity results to it. */
public class TapTapLoginActivity extends Activity {
    /**
     * One launcher per activity instance, so a recreated activity gets a fresh one.
     */
    private final TapLoginLauncher launcher = new TapLoginLauncher();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity keeps its fragment.
        if (savedInstanceState == null) {
            launcher.handleLaunchIntent(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        launcher.forwardActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Leaving the sign-in cancels it.
        LoginManager.INSTANCE.onLoginCanceled(getIntent().getParcelableExtra("request"));
        // The cancel is reported before super finishes the activity.
        super.onBackPressed();
    }
}
