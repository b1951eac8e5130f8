// Stand-in for React Native's Android library (an AAR with native JavaScript engines that can't run
// here): just the members this app uses.
package com.facebook.react;

import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * The activity that hosts the React root view (here an empty view: no JavaScript runs) and tells
 * the React context when it is resumed, paused and destroyed. React Native's ReactActivity is an
 * AppCompatActivity, so a FragmentActivity.
 */
public abstract class ReactActivity extends androidx.fragment.app.FragmentActivity {
    protected String getMainComponentName() {
        return null;
    }

    protected ReactNativeHost getReactNativeHost() {
        return ((ReactApplication) getApplication()).getReactNativeHost();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only an empty FrameLayout is shown, unlike React Native, whose ReactActivity loads and
        // runs the JavaScript bundle in a ReactRootView.
        FrameLayout rootView = new FrameLayout(this);
        rootView.setContentDescription(getMainComponentName());
        setContentView(rootView);
        getReactNativeHost().getReactInstanceManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getReactNativeHost().getReactInstanceManager().onHostResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getReactNativeHost().getReactInstanceManager().onHostPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getReactNativeHost().getReactInstanceManager().onHostDestroy(this);
    }
}
