// Stand-in for React Native's Android library (an AAR with native JavaScript engines that can't run
// here): just the members this app uses.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

/** Holds the app's packages and, once asked, the one React context with their modules. */
public abstract class ReactNativeHost {
    private final Application application;
    private ReactInstanceManager instanceManager;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    protected abstract List<ReactPackage> getPackages();

    public abstract boolean getUseDeveloperSupport();

    protected String getJSMainModuleName() {
        return "index";
    }

    public synchronized ReactInstanceManager getReactInstanceManager() {
        if (instanceManager == null) {
            instanceManager = new ReactInstanceManager(new ReactApplicationContext(application), getPackages());
        }
        return instanceManager;
    }

    /** Drops the React instance: the next ask makes a new one, with new modules. */
    public synchronized void clear() {
        // Only drops the reference, unlike React Native, whose clear() destroys the instance
        // manager before dropping it.
        instanceManager = null;
    }

    public boolean hasInstance() {
        return instanceManager != null;
    }
}
