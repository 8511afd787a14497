/*
 * An interstitial ad built on the presenter's recommendation dialog. Its readiness is
 * presenter.canShowRecDialog(), and load reports that readiness straight back to the listener
 * through onSuccess or onFailure instead of fetching anything.
 */
package com.raldarel.spider.ad.self;

import android.app.Activity;

import com.raldarel.spider.presenter.MainPresenter;
import com.utility.ad.common.AbstractAd;
import com.utility.ad.interstitial.InterstitialAd;
import com.utility.ad.interstitial.InterstitialAdListener;

//自定义广告
public class SelfInterstitialAd extends InterstitialAd {
    private final Activity activity;
    private final MainPresenter presenter;

    private InterstitialAdListener listener;

    public SelfInterstitialAd(Activity activity, MainPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }


    @Override
    public boolean isLoaded() {
        //只要能够展示推荐广告，那么插屏广告就可以使用
        return presenter.canShowRecDialog();
    }

    @Override
    public void load(InterstitialAdListener listener) {
        // The listener is stored even when null, replacing any earlier one. A null listener gets
        // no callback.
        this.listener = listener;

        if(listener != null){
            if(isLoaded()){
                this.listener.onSuccess(this);
            }else {
                this.listener.onFailure(this);
            }
        }
    }

    @Override
    public boolean show() {
        return false;
    }

    @Override
    public boolean show(AbstractAd.ADProvider type) {
        // ADP_SELF returns false at once. Any other value, null included, defers to show(), which
        // returns false.
        if(AbstractAd.ADProvider.ADP_SELF.equals(type))
            return false;
        return show();
    }

    @Override
    public boolean isLoaded(AbstractAd.ADProvider type) {
        // A request naming ADP_SELF answers false. Any other value, null included since
        // ADP_SELF.equals(null) is false, defers to the presenter-based isLoaded().
        if(AbstractAd.ADProvider.ADP_SELF.equals(type))
            return false;
        return isLoaded();
    }

    @Override
    public String getDescription() {
        return "self";
    }

    @Override
    public String getID() {
        return "";
    }

    @Override
    public AbstractAd.ADProvider getProvider() {
        return AbstractAd.ADProvider.ADP_SELF;
    }

}
