/*
 * Displays an already loaded native ad as a full-screen overlay. start parks the ad and its
 * listener in static fields and launches this activity. onCreate takes them, clears the fields,
 * inflates the big native template centred on a dimmed background, adds a close button at the top
 * end and reports onShown. The close button finishes the activity, and onDestroy reports onClosed
 * once.
 */
package com.utility.ad.googlenative;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.raldarel.spider.R;

/**
 * Shows one loaded native ad full screen with a close button. The listener hears onShown when the
 * screen opens and onClosed when it goes away.
 */
public class GoogleNativeInterstitialAdActivity extends Activity {

    public interface Listener {
        void onShown();

        void onClosed();
    }

    /**
     * Hand-off slot between start and onCreate; a second start before the first screen is created
     * overwrites it.
     */
    private static NativeAd pendingAd;
    private static Listener pendingListener;

    private Listener listener;

    /**
     * Opens the screen for the ad; false when there is no ad to show.
     */
    public static boolean start(Context context, NativeAd nativeAd, Listener listener) {
        if (nativeAd == null) {
            return false;
        }
        pendingAd = nativeAd;
        pendingListener = listener;
        Intent intent = new Intent(context, GoogleNativeInterstitialAdActivity.class);
        // Needed because the context need not be an Activity, and starting an activity from any
        // other context without a new task throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NativeAd nativeAd = pendingAd;
        listener = pendingListener;
        // Cleared at once so that the static fields stop holding the ad after this screen has
        // taken it.
        pendingAd = null;
        pendingListener = null;

        FrameLayout root = new FrameLayout(this);
        // Black at alpha 0xCC, so the game stays faintly visible behind the ad.
        root.setBackgroundColor(0xCC000000);
        NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.native_ad_big_template_layout, root, false);
        TextView headline = adView.findViewById(R.id.ad_headline);
        // Without a pending ad, for instance when the system creates this activity again, the
        // template is shown empty.
        if (nativeAd != null) {
            headline.setText(nativeAd.getHeadline());
            adView.setHeadlineView(headline);
            adView.setNativeAd(nativeAd);
        }
        root.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        ImageView close = new ImageView(this);
        close.setId(R.id.ivClose);
        close.setImageResource(R.drawable.ads_rec_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);

        if (listener != null) {
            listener.onShown();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listener != null) {
            listener.onClosed();
            // Set to null so that onClosed fires only once.
            listener = null;
        }
    }
}
