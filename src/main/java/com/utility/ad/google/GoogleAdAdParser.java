/*
 * Turns JSON ad configs of type "google" into the Admob banner, interstitial, native and rewarded
 * units. It returns null for any other type or when a required key is missing. Mobile Ads setup
 * runs once per parser object, from onCreate or getStatus, whichever comes first. Under Max
 * mediation, initialization is skipped but the test device list is still applied. The adaptive
 * banner size method is found by reflection and shared with the banner class, so SDKs without it
 * fall back to other sizes.
 */
package com.utility.ad.google;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.utility.ad.parser.AdParser;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

import ad.priority.AdEventLogger;
import lorveno.AdManager;
import com.utility.ad.view.AdView;
import dordalix.AdUnitBase;
import ad.nativeads.NativeAd2;
import app.reward.retry.RewardAdBase;

public class GoogleAdAdParser extends AdParser {
    /**
     * Guards initMobileAds so the SDK setup and request configuration run at most once per parser
     * object.
     */
    private boolean initialized = false;

    /**
     * The flag is set before any SDK call, so a failure inside still prevents a second attempt.
     */
    private void initMobileAds(Context context) {
        if (!initialized) {
            initialized = true;
            if (AdManager.isMaxMediation()) {
                AdEventLogger.logDebug("skip admob initialize when use Max Mediation");
            } else {
                MobileAds.initialize(context);
            }

            // Set your test devices.
            RequestConfiguration requestConfiguration =
                    new RequestConfiguration.Builder().setTestDeviceIds(AdManager.testDeviceIds).build();
            // Applied in both branches, so the manager's test device ids take effect even when
            // initialization is left to Max mediation.
            MobileAds.setRequestConfiguration(requestConfiguration);
        }
    }

    // Returns null when the SDK has no adaptive banner support.
    public static Method getAdaptiveAdSupportedMethod() {
        Method method = null;
        try {
            // Looks up the static AdSize method taking a Context and an int width; it is later
            // invoked with a null receiver because it is static. Any lookup failure is swallowed
            // and leaves the result null.
            method = AdSize.class.getMethod("getCurrentOrientationAnchoredAdaptiveBannerAdSize",
                    Context.class, int.class);
        } catch (Exception e) {
        }
        return method;
    }

    @Override
    public int getAdaptiveBannerHeight(int i) {
        // Asks the SDK for the anchored adaptive size at width i in the current orientation and
        // returns its height; when the method is missing or the call throws, the base class's
        // height is used instead.
        Method method = getAdaptiveAdSupportedMethod();
        if (method != null) {
            try {
                AdSize adSize = (AdSize) method.invoke(null,
                        AdManager.getContext(), i);
                return adSize.getHeight();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.getAdaptiveBannerHeight(i);
    }

    @Override
    public String getStatus() {
        // Reading the status also triggers SDK setup if onCreate has not run yet.
        initMobileAds(AdManager.getContext());
        String description = "PARSER: " + "google" + ". VERSION: " + "1.2.47";
        if (isSatisfied()) {
            String networkVersion = "unknown";
            try {
                // If the version call throws, the description keeps "unknown" rather than failing.
                networkVersion = MobileAds.getVersionString();
            } catch (Exception e) {
            }
            description += new StringBuilder().append(". NETWORK VERSION: ").append(networkVersion).toString();
        } else {
            description += ". NETWORK not found";
        }
        return description;
    }

    @Override
    public boolean isSatisfied() {
        try {
            // The SDK counts as present only if its MobileAds class can be loaded.
            Class.forName("com.google.android.gms.ads.MobileAds");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onCreate(Activity activity) {
        initMobileAds(activity);
    }

    @Override
    public AdView parseAdView(JSONObject jsonObject) {
        try {
            String type = jsonObject.getString("type");
            if (!"google".equals(type)) {
                return null;
            }
            String unitId = jsonObject.getString("id");
            // optInt yields 0 when "valid" is absent; the value is passed on as the banner's
            // frequency.
            int freq = jsonObject.optInt("valid");
            // The current activity is preferred as the view's context; the application-level
            // context is used only when no activity is available.
            Context context = AdManager.getCurrentActivity();
            if (context == null) {
                context = AdManager.getContext();
            }
            AdmobBannerAd ad = new AdmobBannerAd(context, unitId, freq, jsonObject);
            return ad;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public AdUnitBase parseInterstitialAd(JSONObject jsonObject) {
        try {
            String type = jsonObject.getString("type");
            if (!"google".equals(type)) {
                return null;
            }
            String unitId = jsonObject.getString("id");
            AdmobInterstitialAd ad = new AdmobInterstitialAd(AdManager.getContext(), unitId);
            return ad;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public NativeAd2 parseNativeAd(JSONObject jsonObject) {
        try {
            String type = jsonObject.getString("type");
            if (!"google".equals(type)) {
                return null;
            }
            String unitId = jsonObject.getString("id");
            AdmobNativeAd ad = new AdmobNativeAd(AdManager.getContext(), unitId);
            return ad;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public RewardAdBase parseRewardedAd(JSONObject jsonObject) {
        try {
            String type = jsonObject.getString("type");
            if (!"google".equals(type)) {
                return null;
            }
            String unitId = jsonObject.getString("id");
            AdmobRewardedAd ad = new AdmobRewardedAd(AdManager.getContext(), unitId);
            return ad;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public boolean supportLowSmartBanner() {
        // Always reports support for the low smart banner, whatever the config says.
        return true;
    }
}
