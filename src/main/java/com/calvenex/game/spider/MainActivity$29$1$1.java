/*
 * Runnable that requests an interstitial, reaching the activity through the ad listener held by
 * its timer task.
 */
package com.calvenex.game.spider;

class MainActivity$29$1$1 implements Runnable {
    final MainActivity$29$1 timerTask;

    MainActivity$29$1$1(MainActivity$29$1 timerTask) {
        this.timerTask = timerTask;
    }

	public void run() {
        timerTask.listener.activity.requestInterstitial();
	}
}
