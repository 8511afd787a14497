/*
 * A lazily created singleton for rewarded videos: load registers one listener with AdManager, and
 * each show stores the callbacks for that show. onFinishWithReward marks the reward as earned, and
 * on dismiss that mark decides whether the reward callback or the close callback runs; then all
 * per-show state is cleared. The loaded state is published as LiveData, refreshed after success,
 * failure and dismiss. Each onShow increments the stored reward count and logs analytics tagged
 * with the type given to the last show.
 */
package com.raldarel.spider.ad;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.raldarel.spider.game.GameDatas;
import com.raldarel.spider.stat.flurry.FlurryUtil;
import com.utility.ad.AdManager;
import com.utility.ad.rewarded.RewardedAd;
import com.utility.ad.rewarded.RewardedAdListener;

public class RewardAdHelper {
    private static RewardAdHelper instance;
    /**
     * Refreshed from AdManager.isRewardAdLoaded after each load outcome and dismiss.
     */
    private final MutableLiveData<Boolean> isLoaded;

    private boolean isShowing = false;
    private boolean isReward = false;
    private Callback rewardCallback = null;
    private Callback closeCallback = null;
    private TYPE mType = TYPE.NONE;

    /**
     * Set after any show that AdManager accepts; nothing in this class clears it.
     */
    public static boolean rewardedAdShowed = false;

    private RewardAdHelper() {
        isLoaded = new MutableLiveData<>();
        isLoaded.setValue(false);
    }

    /**
     * Not synchronized; creation is lazy on first call.
     */
    public static RewardAdHelper getInstance() {
        if (instance == null) {
            instance = new RewardAdHelper();
        }
        return instance;
    }

    public void load() {
        AdManager.loadRewardAd(new RewardedAdListener() {
            @Override
            public void onDismiss(RewardedAd rewardedAd) {
                Log.d("hhh", "RewardAd onDismiss:" + rewardedAd.toString());
                // Exactly one of the two callbacks runs per dismiss: the reward callback if the
                // video was watched to the end, otherwise the close callback.
                if (isReward) {
                    if (null != rewardCallback) {
                        rewardCallback.call();
                    }
                } else {
                    if (null != closeCallback) {
                        closeCallback.call();
                    }
                }
                // Cleared after the callbacks have run, so the next show starts with no leftover
                // reward state or callbacks.
                isShowing = false;
                isReward = false;
                rewardCallback = null;
                closeCallback = null;
                isLoaded.setValue(AdManager.isRewardAdLoaded());
            }

            @Override
            public void onFailure(RewardedAd rewardedAd) {
                Log.d("hhh", "RewardAd onFailure:" + rewardedAd.toString());
                isLoaded.setValue(AdManager.isRewardAdLoaded());
            }

            @Override
            public void onFinishWithReward(RewardedAd rewardedAd) {
                Log.d("hhh", "RewardAd onFinishWithReward:" + rewardedAd.toString());
                isReward = true;
                FlurryUtil.logRewardVideoFinish(mType);
            }


            @Override
            public void onShow(RewardedAd rewardedAd, String s, String s1) {
                Log.d("hhh", "RewardAd onShow:" + rewardedAd.toString());
                GameDatas.setRewardCount(GameDatas.getRewardCount() + 1);
                RewardAdHelper.this.isShowing = true;
                FlurryUtil.logRewardVideoShow(mType);
            }

            @Override
            public void onSuccess(RewardedAd rewardedAd) {
                Log.d("hhh", "RewardAd onSuccess:" + rewardedAd.toString());
                isLoaded.setValue(AdManager.isRewardAdLoaded());
            }

            @Override
            public void onClick(RewardedAd ad) {
                FlurryUtil.logRewardVideoClick(mType);
            }
        });
    }

    public void show(TYPE type, Callback callback) {
        show(type, callback, null);
    }

    public void show(TYPE type, Callback rewardCallback, Callback closeCallback) {
        // Kept so later listener events log analytics under this type; it stays until the next
        // show.
        mType = type;

        this.rewardCallback = rewardCallback;
        this.closeCallback = closeCallback;
        boolean result = AdManager.showReward();
        // When AdManager cannot show, the close callback runs at once and the reward callback
        // never runs.
        if (!result) {
            if (null != closeCallback) {
                closeCallback.call();
            }
            this.rewardCallback = null;
            this.closeCallback = null;
        }else{
            rewardedAdShowed = true;
        }
    }

    public boolean isLoaded() {

        // Asks AdManager directly rather than reading the cached LiveData value.
        return AdManager.isRewardAdLoaded();
    }

    public boolean isShowing() {
        return isShowing;
    }

    public LiveData<Boolean> observeLoaded() {
        return isLoaded;
    }

    public enum  TYPE{
        NONE,
        VICTORY,
        MAGIC,
        THEME
    }

    public interface Callback {
        void call();
    }
}
