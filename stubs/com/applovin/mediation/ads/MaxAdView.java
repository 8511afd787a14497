/*
 * Stand-in for AppLovin MAX (not served here): a banner view. A load always fills (called back on
 * the main looper) and shows a small "Ad" label; it does not refresh by itself.
 */
package com.applovin.mediation.ads;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxAdViewConfiguration;
import com.applovin.sdk.AppLovinSdk;

public class MaxAdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final MaxAd ad;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxAdView(String adUnitId, MaxAdViewConfiguration configuration) {
        super(AppLovinSdk.getContext());
        this.adUnitId = adUnitId;
        this.ad = new MaxAd(adUnitId, MaxAdFormat.BANNER);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void setLocalExtraParameter(String key, Object value) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /** Nothing is refreshed here: the label stays as loaded. */
    public void startAutoRefresh() {
    }

    public void stopAutoRefresh() {
    }

    /** Releases the banner: its label and listeners go, and a pending load is not called back. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
        listener = null;
        revenueListener = null;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getChildCount() == 0) {
                    TextView label = new TextView(getContext());
                    label.setText("Ad");
                    label.setTextColor(Color.DKGRAY);
                    label.setGravity(Gravity.CENTER);
                    addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(ad);
                }
            }
        });
    }
}
