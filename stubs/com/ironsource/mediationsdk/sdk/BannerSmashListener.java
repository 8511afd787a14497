/*
 * Stand-in for the IronSource SDK (not served here): only the members the app's ad code calls.
 */
package com.ironsource.mediationsdk.sdk;

import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface BannerSmashListener {
    void onBannerAdClicked();
    void onBannerAdLeftApplication();
    void onBannerAdLoadFailed(IronSourceError error);
    void onBannerAdLoaded(View view, FrameLayout.LayoutParams layoutParams);
    void onBannerAdScreenDismissed();
    void onBannerAdScreenPresented();
    void onBannerAdShown();
    void onBannerInitFailed(IronSourceError error);
    void onBannerInitSuccess();
}
