// Stand-in for the ad SDK's public API (see TapAdManager): one loaded reward ad. Its screen reads the
// interaction listener when each event fires, so a listener set after showRewardVideoAd gets them all.
package com.tapsdk.tapad;

import android.app.Activity;
import android.content.Intent;

import java.util.Collections;
import java.util.Map;

public class TapRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onVideoError();

        void onVideoComplete();

        void onSkippedVideo();

        void onAdClose();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg);
    }

    /** The ad that RewardVideoActivity shows. */
    static TapRewardVideoAd showing;
    volatile RewardAdInteractionListener listener;

    TapRewardVideoAd() {
    }

    /** Bidding details; this stand-in has no bidding, so none. */
    public Map<String, Object> getMediaExtraInfo() {
        return Collections.emptyMap();
    }

    public void showRewardVideoAd(Activity activity) {
        showing = this;
        activity.startActivity(new Intent(activity, RewardVideoActivity.class));
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Stops the events; a showing screen stays until the user closes it. */
    public void dispose() {
        listener = null;
    }
}
