/*
 * Application entry point. It builds the React Native host with a fixed package list and developer
 * support turned off. On create it sets the kit context before anything reads it, then starts the
 * game SDK and the OAID listener and requests the reward-ad config. The ad SDK is initialized only
 * once that request answers with a body, and the space id from the same answer is saved to
 * PrefsStore for later ad loading.
 */
package com.bririlor;

import android.app.Application;
import android.util.Log;

import com.bririlor.libs.api.ApiInstance;
import com.bririlor.libs.api.ResponseRewardAdInfo;

import com.bririlor.reactPackages.AppReactPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.tapsdk.tapad.TapAdConfig;
import com.tapsdk.tapad.TapAdManager;

import java.util.Arrays;
import java.util.List;

import app.bootstrap.AppInitializer;
import app.gesture.GestureHandlerPackage;
import app.lifecycle.AppLifecycleMonitor;
import app.tapsdk.PrefsStore;
import com.taptap.sdk.kit.internal.TapTapKit;
import com.yongzhetianzhansy.exe.R;
import keepawake.KeepAwakePackage;
import oaid.DeviceIdListener;
import prefs.PrefKey;
import reactnative.mmkv.MmkvPackage;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app: the React Native host with the app's own modules and the three third-party packages
 * (no autolinking).
 */
public class MainApplication extends Application implements ReactApplication {
    /**
     * Created with the application object; packages are listed by hand, so any new native package
     * must be added to getPackages.
     */
    private final ReactNativeHost reactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            // Always false, so the host runs the bundled JavaScript with no developer menu or live
            // reload.
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            return Arrays.asList(new AppReactPackage(), new MmkvPackage(), new KeepAwakePackage(), new GestureHandlerPackage());
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first: ViewUtils and other SDK code read TapTapKit.context, and reading that
        // lateinit property before it is set throws.
        TapTapKit.setContext(this);
        AppLifecycleMonitor.init(this);
        startSdk();
        // The OAID for Tools.getOaidByByte, with the certificate Tools.saveCacheCert kept.
        new DeviceIdListener(this).initSdk(PrefsStore.getInstance(this).getString(PrefKey.OaidCert, ""));
        // Asynchronous, so onCreate returns before the answer arrives, and the ad SDK may not be
        // initialized when the first screen appears.
        fetchRewardAdConfig();
    }

    /**
     * Starts the game SDK for this app's client in region 0 (China). The Builder reaches the options
     * by position: setAutoLogin sets useAgeRange (the compliance age range).
     */
    private void startSdk() {
        // The client id and token come from string resources, so a build for another client
        // changes only those resources.
        new AppInitializer.Builder(this)
                .setClientId(getString(R.string.tap_client_id))
                .setClientToken(getString(R.string.tap_client_token))
                .setEnvironment(0)
                .setAutoLogin(true)
                .build()
                .start();
    }

    /** Inits the ad SDK with the app's reward-ad config and keeps its space id for RewardAdHelper. */
    private void fetchRewardAdConfig() {
        ApiInstance.getRewardAdInfo(new Callback<ResponseRewardAdInfo>() {
            @Override
            public void onResponse(Call<ResponseRewardAdInfo> call, Response<ResponseRewardAdInfo> response) {
                ResponseRewardAdInfo info = response.body();
                // Retrofit gives a null body for a non-2xx status; that case only logs the code,
                // with no ad init and no stored space id.
                if (info == null) {
                    Log.w("MainApplication", "reward ad config: HTTP " + response.code());
                    return;
                }
                TapAdManager.get().init(MainApplication.this, new TapAdConfig.Builder()
                        .withMediaId(info.getMediaId() == null ? 0 : info.getMediaId())
                        .withMediaKey(info.getMediaKey())
                        .withMediaName(info.getMediaName())
                        .withMediaVersion(info.getMediaVersion())
                        .withGameChannel(info.getAppChanel())
                        .build());
                // Written only after the init call, with the space id from the same answer.
                PrefsStore.getInstance(MainApplication.this).putInt(PrefKey.SpaceId, info.getSpaceId());
            }

            @Override
            public void onFailure(Call<ResponseRewardAdInfo> call, Throwable t) {
                // Network and parse failures are only logged, and nothing retries the request.
                Log.w("MainApplication", "reward ad config: " + t);
            }
        });
    }
}
