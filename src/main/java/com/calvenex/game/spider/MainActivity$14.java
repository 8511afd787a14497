/*
 * TimerTask that, when it fires on the Timer thread, posts a runnable to the activity's handler,
 * which shows the update dialog.
 */
package com.calvenex.game.spider;

import java.util.TimerTask;

class MainActivity$14 extends TimerTask {
    final MainActivity activity;

    MainActivity$14(MainActivity activity) {
        this.activity = activity;
    }

	@Override
	public void run() {
        activity.handler.post(new MainActivity$14$1(this));
	}
}
