/*
 * Runnable that calls the activity's loadInterstitial, reaching the activity through the stored ad
 * listener.
 */
package com.calvenex.game.spider;

class MainActivity$7$1 implements Runnable {
    final MainActivity$7 listener;

    MainActivity$7$1(MainActivity$7 listener) {
        this.listener = listener;
    }

	public void run() {
        listener.activity.loadInterstitial();
	}
}
