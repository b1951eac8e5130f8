// Stand-in for the ad SDK's public API (see TapAdManager): loads reward ads and delivers them on the
// main thread, loaded and then cached.
package com.tapsdk.tapad;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class TapAdNative {
    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TapRewardVideoAd ad);

        void onRewardVideoCached(TapRewardVideoAd ad);
    }

    private final Handler main = new Handler(Looper.getMainLooper());

    TapAdNative() {
    }

    public void loadRewardVideoAd(AdRequest request, RewardVideoAdListener listener) {
        TapAdConfig config = TapAdManager.get().config;
        if (config == null || config.mediaId <= 0 || config.mediaKey == null || config.mediaKey.isEmpty()) {
            post(() -> listener.onError(-1, "广告SDK未初始化"));
        } else if (request.spaceId <= 0) {
            post(() -> listener.onError(-2, "广告位Id无效"));
        } else {
            TapRewardVideoAd ad = new TapRewardVideoAd();
            post(() -> listener.onRewardVideoAdLoad(ad));
            post(() -> listener.onRewardVideoCached(ad));
        }
    }

    /** Drops the deliveries not made yet; loading again works. */
    public void dispose() {
        main.removeCallbacksAndMessages(this);
    }

    private void post(Runnable delivery) {
        main.postAtTime(delivery, this, SystemClock.uptimeMillis());
    }
}
