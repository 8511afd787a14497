/*
 * Ad listener that retries a failed load by posting loadInterstitial to the handler after 3000 ms.
 * In callback b it turns interstitialEnabled off when adsEnabled is also true, then logs.
 */
package com.calvenex.game.spider;

import com.google.android.gms.ads.AdListener;
import com.calvenex.game.util.Logger;

class MainActivity$7 extends AdListener {
    final MainActivity activity;

    MainActivity$7(MainActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
        activity.handler.postDelayed(new MainActivity$7$1(this), 3000);
	}
	@Override
	public void b() {
		super.b();
		if (activity.adsEnabled && activity.interstitialEnabled)
			activity.interstitialEnabled = false;
		Logger.log("Dialog_Close_MOB_INTER_ID:ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	}
}
