/*
 * Wraps another interstitial and allows a show only when none is on screen and at least 31 seconds
 * have passed since the last show or dismiss. The timing fields are static, so the limit is shared
 * by every instance. load replaces the caller's listener with an inner one that stamps show and
 * dismiss times before forwarding. Queries pass straight to the delegate, and show(provider) calls
 * the delegate without the interval check.
 */
package com.raldarel.spider.ad;

import com.utility.ad.common.AbstractAd;
import com.utility.ad.interstitial.InterstitialAd;
import com.utility.ad.interstitial.InterstitialAdListener;

public class IntervalInterstitialAd extends InterstitialAd {
    private final InterstitialAd delegate;

    private InterstitialAdListener outerListener = null;

    /**
     * Static, so an ad showing through any instance blocks the others.
     */
    private static boolean showing = false;
    private static long lastShowTime = -1;
    private static final long SHOW_AD_INTERVAL = 31000;

    public IntervalInterstitialAd(InterstitialAd delegate) {
        super();
        this.delegate = delegate;
    }

    private final InterstitialAdListener innerListener = new InterstitialAdListener() {
        @Override
        public void onClick(InterstitialAd ad) {
            if(outerListener != null){
                outerListener.onClick(ad);
            }
        }

        @Override
        public void onDismiss(InterstitialAd ad) {
            // 展示完毕
            showing = false;
            // Restarting the clock on dismiss measures the 31-second gap from when the ad closed,
            // not from when it opened.
            lastShowTime = System.currentTimeMillis();

            if(outerListener != null){
                outerListener.onDismiss(ad);
            }
        }

        @Override
        public void onFailure(InterstitialAd ad) {
            if(outerListener != null){
                outerListener.onFailure(ad);
            }
        }

        @Override
        public void onShow(InterstitialAd ad, String adProvider, String style) {
            // 开始展示
            showing = true;
            lastShowTime = System.currentTimeMillis();

            if(outerListener != null){
                outerListener.onShow(ad, adProvider, style);
            }
        }

        @Override
        public void onSuccess(InterstitialAd ad) {
            if(outerListener != null){
                outerListener.onSuccess(ad);
            }
        }
    };

    /**
     * 满足间隔限制
     */
    public boolean canShow(){
        if(showing){
            return false;
        }
        // For example, a dismiss at t=100000 ms and a check at t=125000 gives 25000 < 31000, so
        // false; the initial -1 lets the first check pass.
        return System.currentTimeMillis() - lastShowTime >= SHOW_AD_INTERVAL;
    }

    @Override
    public boolean isLoaded() {
        return delegate.isLoaded();
    }

    @Override
    public void load(InterstitialAdListener listener) {
        // Only the most recent listener is kept; an earlier caller stops receiving callbacks.
        outerListener = listener;
        delegate.load(innerListener);
    }

    @Override
    public boolean show() {
        if(!canShow()){
            return false;
        }
        boolean b = delegate.show();
        if(b){
            // Stamping the time at once keeps the interval in force even before the delegate
            // reports onShow.
            lastShowTime = System.currentTimeMillis();
        }
        return b;
    }

    @Override
    public boolean isLoaded(AbstractAd.ADProvider provider) {
        return delegate.isLoaded(provider);
    }

    @Override
    public boolean show(AbstractAd.ADProvider provider) {
        return delegate.show(provider);
    }

    @Override
    public String getDescription() {
        return delegate.getDescription();
    }

    @Override
    public String getID() {
        return delegate.getID();
    }

    @Override
    public AbstractAd.ADProvider getProvider() {
        return delegate.getProvider();
    }
}
