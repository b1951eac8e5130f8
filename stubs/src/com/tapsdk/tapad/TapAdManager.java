// Stand-in for the ad SDK's public API (an outside ad service; its internals in the repo stay out of
// the build): init with the app's media config, then one reward ad per load for a space id, shown on
// a plain ad screen (RewardVideoActivity). No server: the ad is made here.
package com.tapsdk.tapad;

import android.content.Context;

public class TapAdManager {
    private static final TapAdManager instance = new TapAdManager();
    volatile TapAdConfig config;

    public static TapAdManager get() {
        return instance;
    }

    /** Ads load only after init with a media id and key. */
    public void init(Context context, TapAdConfig config) {
        this.config = config;
    }

    public TapAdNative createAdNative(Context context) {
        return new TapAdNative();
    }
}
