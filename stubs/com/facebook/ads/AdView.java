/*
 * Stand-in for the Facebook Audience Network SDK (not served here): a banner view. A load always
 * fills: it shows a small view with the word "Ad" and tells the listener on the main looper.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (getChildCount() == 0) {
                    TextView adView = new TextView(getContext());
                    adView.setText("Ad");
                    addView(adView);
                }
                listener.onAdLoaded(AdView.this);
            }
        });
    }
}
