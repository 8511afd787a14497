/*
 * A singleton that drives one rewarded-ad show at a time. registerListener() loads the ad with a
 * listener. show() stores the source and two callbacks, and the listener picks which callback runs
 * when the ad is dismissed. readyData publishes whether a reward ad is loaded. LiveData.setValue
 * must run on the main thread, so the listener events and the constructor are expected there. If a
 * reward is earned during the show, dismissal runs the reward callback; otherwise it runs the
 * close callback, and afterwards all per-show state is cleared.
 */
package app.ads;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.analytics.FlurryEvents;

import com.raldarel.spider.game.GameCounters;

import com.utility.ad.AdManager;
import com.utility.ad.rewarded.RewardedAd;
import com.utility.ad.rewarded.RewardedAdListener;

public class RewardAdManager
{
    private static RewardAdManager instance;
    /**
     * show() sets this public static flag when the ad manager accepts a show. Nothing in this
     * class clears it.
     */
    public static boolean pendingShow;
    private boolean isShowing;
    /**
     * onFinishWithReward sets this, and onDismiss reads it to decide which callback runs.
     */
    private boolean rewarded = false;
    private RewardSource source = RewardSource.NONE;
    private Callback rewardCallback = null;
    private Callback closeCallback = null;
    private final MutableLiveData<Boolean> readyData = new MutableLiveData<>();

    private RewardAdManager()
    {
        // readyData reports false until the first load event updates it.
        readyData.setValue(false);
    }

    public static RewardAdManager getInstance()
    {
        if (instance == null) {
            instance = new RewardAdManager();
        }

        return instance;
    }

    public LiveData<Boolean> getReadyData()
    {
        return readyData;
    }

    public boolean isReady()
    {
        return AdManager.isRewardAdLoaded();
    }

    public void registerListener()
    {
        RewardedAdListener listener = new RewardedAdListener()
        {
            @Override
            public void onFailure(RewardedAd rewardAd)
            {
                Log.d("hhh", "RewardAd onFailure:" + rewardAd.toString());
                // After a failed load, readyData mirrors whether a reward ad is still loaded.
                readyData.setValue(AdManager.isRewardAdLoaded());

            }

            @Override
            public void onFinishWithReward(RewardedAd rewardAd)
            {
                Log.d("hhh", "RewardAd onFinishWithReward:" + rewardAd.toString());
                rewarded = true;
                FlurryEvents.logRewardEarned(source);
            }

            @Override
            public void onDismiss(RewardedAd rewardAd)
            {
                Log.d("hhh", "RewardAd onDismiss:" + rewardAd.toString());

                // Example: the user watches to the end, so onFinishWithReward sets rewarded and
                // rewardCallback runs here. If the user closes early, rewarded stays false and
                // closeCallback runs instead.
                if (rewarded) {
                    if (rewardCallback != null) {
                        rewardCallback.call();
                    }
                }
                else {
                    if (closeCallback != null) {
                        closeCallback.call();
                    }
                }

                // All per-show state is reset, so callbacks from this show cannot fire for the
                // next one.
                isShowing = false;
                rewarded = false;
                rewardCallback = null;
                closeCallback = null;
                readyData.setValue(AdManager.isRewardAdLoaded());
            }

            @Override
            public void onClick(RewardedAd rewardAd)
            {
                FlurryEvents.logRewardClick(source);
            }

            @Override
            public void onSuccess(RewardedAd rewardAd)
            {
                Log.d("hhh", "RewardAd onSuccess:" + rewardAd.toString());
                readyData.setValue(AdManager.isRewardAdLoaded());
            }

            @Override
            public void onShow(RewardedAd rewardAd, String info, String extra)
            {
                Log.d("hhh", "RewardAd onShow:" + rewardAd.toString());
                // The shown-reward count in GameCounters goes up on every show, whether or not a
                // reward follows.
                GameCounters.setRewardCount(GameCounters.getRewardCount() + 1);

                isShowing = true;
                FlurryEvents.logRewardShow(source);
            }
        };

        // Starts loading; every later event for the ad arrives through this listener.
        AdManager.loadRewardAd(listener);
    }

    public void show(RewardSource source, Callback rewardCallback, Callback closeCallback)
    {
        // These are stored before showing, so the listener events of this show log the right
        // source and find the callbacks.
        this.source = source;
        this.rewardCallback = rewardCallback;
        this.closeCallback = closeCallback;

        if (AdManager.showReward()) {
            pendingShow = true;
        }
        else {
            // The ad could not be shown, so the close callback runs at once and both callbacks are
            // dropped. The caller still hears back even when no ad is available.
            if (closeCallback != null) {
                closeCallback.call();
            }

            this.rewardCallback = null;
            this.closeCallback = null;
        }
    }

    public interface Callback
    {
        void call();
    }

    public enum RewardSource
    {
        NONE,
        VICTORY,
        MAGIC,
        THEME
    }
}
