/*
 * TimerTask that posts the activity's pendingRunnable to its handler. The field is read each time
 * the task fires, not when it is built.
 */
package com.calvenex.game.spider;

import java.util.TimerTask;

class MainActivity$23 extends TimerTask {
    final MainActivity activity;

    MainActivity$23(MainActivity activity) {
        this.activity = activity;
    }

	public void run() {
        activity.handler.post(activity.pendingRunnable);
	}
}
