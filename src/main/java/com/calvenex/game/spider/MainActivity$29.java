package com.calvenex.game.spider;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.calvenex.game.util.Logger;

import java.util.Timer;

class MainActivity$29 extends AdListener {
    final MainActivity activity;
	final String adUnitId;
	private int failCount = 0;
	private Timer retryTimer;

	MainActivity$29(MainActivity activity, String unitId) {
        this.activity = activity;
		this.adUnitId = unitId;
	}

	@Override
	public void a() {
		// Clears the failure count, so the next failure starts a fresh series of retries.
		failCount = 0;
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		failCount++;
		Log.i("Night's Watch", "faild=" + failCount);
		// Failures 1 to 3 each retry after 5000 ms on a shared Timer; failure 4 sets adPending and
		// resets the count to 0.
		if (failCount > 3) {
			activity.adPending = true;
			failCount = 0;
		} else {
			// Retry the request after a short delay.
			if (retryTimer == null)
				retryTimer = new Timer();
			retryTimer.schedule(new MainActivity$29$1(this), 5000);
		}
	}

	@Override
	public void b() {
		super.b();
		Logger.log("MOB_INTER_ID:" + adUnitId);
	}

	@Override
	public void c() {
		// adShowed is set only while adInFlight is false; a new request is made either way.
		if (!activity.adInFlight)
			activity.adShowed = true;
		activity.requestInterstitial();
	}
}
