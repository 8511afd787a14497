/*
 * Runnable whose only work is asking the activity to create its card views.
 */
package com.calvenex.game.spider;

import com.raldarel.spider.activity.MainActivity;

class MainActivity$21 implements Runnable {
    final MainActivity activity;

    MainActivity$21(MainActivity activity) {
        this.activity = activity;
    }

	public void run() {
        activity.createCardViews();
	}
}
