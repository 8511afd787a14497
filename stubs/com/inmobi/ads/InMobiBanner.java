/*
 * Stand-in for the InMobi SDK (not served here): a banner view. A load always fills: it shows a
 * small view with the word "Ad" and tells the listener on the main looper.
 */
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.inmobi.ads.listeners.BannerAdEventListener;

public class InMobiBanner extends FrameLayout {
    private BannerAdEventListener listener;

    public InMobiBanner(Context context, long placementId) {
        super(context);
    }

    public void setBannerSize(int widthDp, int heightDp) {
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (getChildCount() == 0) {
                    TextView adView = new TextView(getContext());
                    adView.setText("Ad");
                    addView(adView);
                }
                listener.onAdLoadSucceeded(InMobiBanner.this, new AdMetaInfo());
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }
}
