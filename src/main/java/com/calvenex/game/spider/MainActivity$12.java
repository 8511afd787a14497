/*
 * Runnable whose only work is calling updateTimer on the given activity each time it runs.
 */
package com.calvenex.game.spider;

import com.raldarel.spider.activity.MainActivity;

class MainActivity$12 implements Runnable {
    final MainActivity activity;

    MainActivity$12(MainActivity activity) {
        this.activity = activity;
    }

	public void run() {
		activity.updateTimer();
	}
}
