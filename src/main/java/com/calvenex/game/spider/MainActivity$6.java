/*
 * Chartboost delegate that runs after an interstitial is displayed. It sets adShowed unless
 * adInFlight is set, logs the app id and signature, and turns interstitialEnabled off when
 * adsEnabled is also true.
 */
package com.calvenex.game.spider;

import com.chartboost.sdk.ChartboostDelegate;
import com.calvenex.game.util.Logger;

class MainActivity$6 extends ChartboostDelegate {
    final MainActivity activity;
	final String appId;
	final String appSignature;

	MainActivity$6(MainActivity activity, String appId, String appSignature) {
        this.activity = activity;
		this.appId = appId;
		this.appSignature = appSignature;
	}

	@Override
	public void didDisplayInterstitial(String arg0) {
		super.didDisplayInterstitial(arg0);
		if (!activity.adInFlight)
			activity.adShowed = true;
		Logger.log("CB_ID:" + appId + ",CB_SIGN:" + appSignature);
		if (activity.adsEnabled && activity.interstitialEnabled)
			activity.interstitialEnabled = false;
	}
}
