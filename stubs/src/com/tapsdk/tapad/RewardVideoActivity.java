// Stand-in for the ad SDK's public API (see TapAdManager): the plain ad screen. The "video" plays for
// VIDEO_MS; at its end come onVideoComplete and onRewardVerify. Skip ends it early with onSkippedVideo
// and no reward; close, offered once it has ended, fires onAdClose. Its layout is
// res/layout/tapad_reward_video.xml, as the SDK's merged resources.
package com.tapsdk.tapad;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.function.Consumer;

public class RewardVideoActivity extends Activity {
    static final long VIDEO_MS = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TapRewardVideoAd ad;
    private boolean shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = TapRewardVideoAd.showing;
        setContentView(getResources().getIdentifier("tapad_reward_video", "layout", getPackageName()));
        view("tapad_reward_skip").setOnClickListener(v -> {
            end("已跳过");
            fire(TapRewardVideoAd.RewardAdInteractionListener::onSkippedVideo);
        });
        view("tapad_reward_close").setOnClickListener(v -> {
            fire(TapRewardVideoAd.RewardAdInteractionListener::onAdClose);
            finish();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shown) return;
        shown = true;
        fire(TapRewardVideoAd.RewardAdInteractionListener::onAdShow);
        handler.postDelayed(() -> {
            end("已获得奖励");
            fire(TapRewardVideoAd.RewardAdInteractionListener::onVideoComplete);
            fire(l -> l.onRewardVerify(true, 1, "奖励", 0, ""));
        }, VIDEO_MS);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** Ends the video: the skip button goes and the close button comes. */
    private void end(String state) {
        handler.removeCallbacksAndMessages(null);
        ((TextView) view("tapad_reward_state")).setText(state);
        view("tapad_reward_skip").setVisibility(View.GONE);
        view("tapad_reward_close").setVisibility(View.VISIBLE);
    }

    private void fire(Consumer<TapRewardVideoAd.RewardAdInteractionListener> event) {
        TapRewardVideoAd.RewardAdInteractionListener listener = ad.listener;
        if (listener != null) event.accept(listener);
    }

    private View view(String idName) {
        return findViewById(getResources().getIdentifier(idName, "id", getPackageName()));
    }
}
