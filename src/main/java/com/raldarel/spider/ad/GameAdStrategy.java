/*
 * Holds process-wide ad rules: whether a fresh install may see banners, and whether a reward video
 * shown from the victory dialog should suppress the interstitial when that dialog closes.
 */
package com.raldarel.spider.ad;

import com.raldarel.spider.util.VersionStore;

public class GameAdStrategy {

    private static GameAdStrategy sInstance;

    private boolean mRewardedAdShowOnVictroy = false;

    public static synchronized GameAdStrategy getInstance() {
        if(sInstance == null){
            sInstance = new GameAdStrategy();
        }
        return sInstance;
    }

    private GameAdStrategy(){
    }

    public boolean canNewUserShowBanner(){
        // An install time at or after the current clock returns true here, before the age check.
        if (System.currentTimeMillis() <= VersionStore.getInstallTime()) {
            return true;
        }

        // Banners are blocked for the first ten minutes: installed 5 minutes ago gives 300000 <
        // 600000, so false; after 12 minutes it is true.
        return (System.currentTimeMillis() - VersionStore.getInstallTime() < 10 * 60 * 1000) ? false : true;
    }

    public void onShowVictoryDialog(){
        mRewardedAdShowOnVictroy = false;
    }

    public void onShowVictroyRewardVideo(){
        mRewardedAdShowOnVictroy = true;
    }

    /**
     * onShowVictoryDialog clears the flag and onShowVictroyRewardVideo sets it, so the
     * interstitial is allowed only if no reward video was started since the dialog opened.
     */
    public boolean canShowInterOnVictoryDialogDismiss(){
        return mRewardedAdShowOnVictroy == false;
    }
}
