// Stand-in for React Native's Android library (an AAR with native JavaScript engines that can't run
// here): just the members this app uses.
package com.facebook.react;

import android.app.Activity;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

/** Creates every package's native modules into one context and tells it the host activity. */
public class ReactInstanceManager {
    private final ReactApplicationContext context;

    ReactInstanceManager(ReactApplicationContext context, List<ReactPackage> packages) {
        this.context = context;
        List<NativeModule> modules = new ArrayList<>();
        for (ReactPackage reactPackage : packages) {
            modules.addAll(reactPackage.createNativeModules(context));
            // View managers are created and dropped here, unlike React Native, which keeps them
            // for its UI manager.
            reactPackage.createViewManagers(context);
        }
        context.initializeWithInstance(new CatalystInstance(modules));
    }

    public ReactApplicationContext getCurrentReactContext() {
        return context;
    }

    public void onHostResume(Activity activity) {
        context.onHostResume(activity);
    }

    public void onHostPause(Activity activity) {
        context.onHostPause(activity);
    }

    public void onHostDestroy(Activity activity) {
        context.onHostDestroy(activity);
    }
}
