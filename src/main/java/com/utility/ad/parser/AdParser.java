package com.utility.ad.parser;

import android.app.Activity;

import ad.nativeads.NativeAd2;
import app.ads.interstitial.InterstitialBase;
import app.reward.retry.RewardAdBase;
import com.utility.ad.view.AdView;
import dordalix.AdUnitBase;

import org.json.JSONObject;

/**
 * Turns one ad config entry into an ad of one network. AdManager asks each loaded parser in turn
 * and takes the first non-null result, so a parse method returns null for entries of other
 * networks. The lifecycle hooks let a parser start and stop its SDK; by default they do nothing.
 */
public abstract class AdParser {

    /**
     * Whether the parser's SDK is present and usable; AdManager leaves out parsers that are not.
     */
    public abstract boolean isSatisfied();

    /**
     * One line naming the parser and its state, for the debug log.
     */
    public abstract String getStatus();

    public abstract AdView parseAdView(JSONObject config);

    public abstract AdUnitBase parseInterstitialAd(JSONObject config);

    public abstract RewardAdBase parseRewardedAd(JSONObject config);

    public InterstitialBase parseOpenAd(JSONObject config) {
        return null;
    }

    public NativeAd2 parseNativeAd(JSONObject config) {
        return null;
    }

    /**
     * Height in dp of an adaptive banner this wide (in dp), or -1 when the parser has no adaptive
     * banners.
     */
    public int getAdaptiveBannerHeight(int dpWidth) {
        return -1;
    }

    /**
     * Whether the parser's banners may be 32 dp high on short screens.
     */
    public boolean supportLowSmartBanner() {
        return false;
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }
}
