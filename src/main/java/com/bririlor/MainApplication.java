package com.bririlor;

import android.app.Application;

import com.bririlor.reactPackages.AppReactPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import java.util.Arrays;
import java.util.List;

import app.bootstrap.AppInitializer;
import app.gesture.GestureHandlerPackage;
import app.lifecycle.AppLifecycleMonitor;
import com.taptap.sdk.kit.internal.TapTapKit;
import com.yongzhetianzhansy.exe.R;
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
        startSdk();
    }

    /**
     * Starts the game SDK for this app's client in region 0 (China). The Builder reaches the options
     * by position: setAutoLogin sets useAgeRange (the compliance age range).
     */
    private void startSdk() {
        new AppInitializer.Builder(this)
                .setClientId(getString(R.string.tap_client_id))
                .setClientToken(getString(R.string.tap_client_token))
                .setEnvironment(0)
                .setAutoLogin(true)
                .build()
                .start();
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }
}
