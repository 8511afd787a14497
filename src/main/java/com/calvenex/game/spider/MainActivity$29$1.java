/*
 * TimerTask fired by the ad listener's retry timer. It uses runOnUiThread to request an
 * interstitial again.
 */
package com.calvenex.game.spider;

import java.util.TimerTask;

class MainActivity$29$1 extends TimerTask {
    final MainActivity$29 listener;

    MainActivity$29$1(MainActivity$29 listener) {
        this.listener = listener;
    }

	public void run() {
        listener.activity.runOnUiThread(new MainActivity$29$1$1(this));
	}
}
