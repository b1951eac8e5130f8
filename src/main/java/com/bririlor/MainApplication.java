package com.bririlor;

import android.app.Application;

import com.bririlor.reactPackages.AppReactPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import java.util.Arrays;
import java.util.List;

import app.gesture.GestureHandlerPackage;
import app.lifecycle.AppLifecycleMonitor;
import com.taptap.sdk.kit.internal.TapTapKit;
import keepawake.KeepAwakePackage;
import reactnative.mmkv.MmkvPackage;

/**
 * The app: the React Native host with the app's own modules and the three third-party packages
 * (no autolinking).
 */
public class MainApplication extends Application implements ReactApplication {
    private final ReactNativeHost reactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            return Arrays.asList(new AppReactPackage(), new MmkvPackage(), new KeepAwakePackage(), new GestureHandlerPackage());
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        TapTapKit.setContext(this);
        AppLifecycleMonitor.init(this);
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }
}
