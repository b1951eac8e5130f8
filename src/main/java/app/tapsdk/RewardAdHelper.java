/*
 * Loads and plays a rewarded video ad for a configured ad space and reports the outcome through
 * RewardCallback, where code 0 means a reward was granted and code 1 covers every failure, skip or
 * close. requestAd checks the space id, and loadAd disposes any previous ad and starts the
 * request. The load callback stores the ad, then the cached callback calls showAd, which plays it
 * and attaches the interaction listener. Most steps also show a Toast.
 */
package app.tapsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.TapAdManager;
import com.tapsdk.tapad.TapAdNative;
import com.tapsdk.tapad.TapRewardVideoAd;
import com.tapsdk.tapad.internal.utils.TapADLogger;

import prefs.PrefKey;

public class RewardAdHelper {
    private Context context;
    private TapAdNative adNative;
    private int spaceId;
    private TapRewardVideoAd rewardVideoAd;


    public RewardAdHelper(Context context) {
        this.context = context;
        adNative = TapAdManager.get().createAdNative(context);
        // The space id is read once here, so later changes to the stored value need a new helper;
        // 0, the default when nothing is stored, makes requestAd refuse.
        spaceId = PrefsStore.getInstance(context).getInt(PrefKey.SpaceId, 0);

    }

    private void loadAd(RewardCallback callback) {
        //创建广告请求参数AdRequest
        AdRequest adRequest = new AdRequest.Builder().withSpaceId(spaceId).build();

        // The previous ad is disposed before the new request, so rewardVideoAd only ever holds the
        // latest loaded ad.
        if (rewardVideoAd != null) {
            rewardVideoAd.dispose();
        }
        adNative.dispose();
        adNative.loadRewardVideoAd(adRequest, new TapAdNative.RewardVideoAdListener() {

            //广告物料加载失败的回调
            @Override
            public void onError(int code, String message) {
                Log.d("RewardAdHelper", "onError: get ad fail(" + code + "/" + message + ")");
                TapADLogger.d("get ad fail(" + code + "/" + message + ")");
                Toast.makeText(context,"获取广告失败("+code+"/"+message+")",Toast.LENGTH_SHORT ).show();
                // A load failure reports code 1 with the SDK message; no ad is stored, so playback
                // never starts.
                callback.onResult(1, message);
            }

            //广告物料加载成功的回调
            @Override
            public void onRewardVideoAdLoad(TapRewardVideoAd ad) {
                // 保存广告对象
                rewardVideoAd = ad;
                Log.d("RewardAdHelper", "onRewardVideoAdLoad: portrait rewardAd bidPrice:" + ad.getMediaExtraInfo().get("bid_price") + ", bidType:" + ad.getMediaExtraInfo().get("bid_type"));
                TapADLogger.d("portrait rewardAd bidPrice:" + ad.getMediaExtraInfo().get("bid_price") + ", bidType:" + ad.getMediaExtraInfo().get("bid_type"));
            }

            //广告视频物料缓存成功的回调
            @Override
            public void onRewardVideoCached(TapRewardVideoAd ad) {
                //广告物料的素材加载完毕
                Log.d("RewardAdHelper", "onRewardVideoCached: 获取广告素材成功");
               // Playback starts automatically once the video is cached, using the same callback
               // that was passed to requestAd.
               showAd(callback);
            }
        });
    }

    public void release() {
        if (rewardVideoAd != null) {
            //释放广告资源
            rewardVideoAd.setRewardAdInteractionListener(null);
            // The listener is cleared before dispose so the old callback is no longer attached to
            // this ad.
            rewardVideoAd.dispose();
        }
        adNative.dispose();
    }

    public void requestAd(RewardCallback callback) {
        if (spaceId==0) {
            Toast.makeText(context,"请先配置广告位Id",Toast.LENGTH_SHORT ).show();
            callback.onResult(1, "请先配置广告位Id");
            return;
        }
        loadAd(callback);
    }
    public void showAd(RewardCallback callback) {
        if (rewardVideoAd != null) {
            // The listener is attached right after the show call; the cast throws
            // ClassCastException if the helper was built with a context that is not an Activity.
            rewardVideoAd.showRewardVideoAd((Activity) context);
            //设置广告交互监听
            rewardVideoAd.setRewardAdInteractionListener(new TapRewardVideoAd.RewardAdInteractionListener() {
                //广告展示的回调
                @Override
                public void onAdShow() {
                    Log.d("RewardAdHelper", "onAdShow: 广告展示");
                }

                //广告点击的回调
                @Override
                public void onAdClick() {
                    Log.d("RewardAdHelper", "onAdClick: 广告点击");
                }

                //拉起视频播放器最顶层发生错误的回调
                @Override
                public void onVideoError() {
                    Log.d("RewardAdHelper", "onVideoError: 视频播放错误");
                    Toast.makeText(context,"视频播放错误",Toast.LENGTH_SHORT ).show();
                    callback.onResult(1, "视频播放错误");
                }

                //视频播放完成的回调
                @Override
                public void onVideoComplete() {
                    Log.d("RewardAdHelper", "onVideoComplete: 视频播放完成");
                }

                //用户点击跳过视频按钮的回调
                @Override
                public void onSkippedVideo() {
                    Log.d("RewardAdHelper", "onSkippedVideo: 跳过视频");
                    callback.onResult(1, "跳过视频");
                }

                //广告关闭的回调
                @Override
                public void onAdClose() {
                    Log.d("RewardAdHelper", "onAdClose: 广告关闭");
                    // A close after a verified reward still reports 1, so the callback can receive
                    // 0 from onRewardVerify and then 1 from here.
                    callback.onResult(1, "广告关闭");
                }


                //激励回调,整个播放流程中仅触发一次
                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                    Log.d("RewardAdHelper", "onRewardVerify: 获得奖励");
                    // An unverified reward grants nothing; the close that follows reports 1.
                    if (!rewardVerify) return;
                    Toast toast = Toast.makeText(context,"已获得奖励！", Toast.LENGTH_SHORT);
                   //设置顶部弹出
                    toast.setGravity(android.view.Gravity.TOP, 0, 100);
                    toast.show();
                    callback.onResult(0, "获得奖励");

                }



            });
        } else {
          // When no ad has loaded yet, showAd only reports code 1.
          Toast.makeText(context,"请先获取广告",Toast.LENGTH_SHORT ).show();
          callback.onResult(1, "请先获取广告");
        }
    }

    public interface RewardCallback {
        void onResult(int code, String message);
    }
}
