/*
 * Runnable that shows the update dialog, reaching the activity through the stored timer task.
 */
package com.calvenex.game.spider;

class MainActivity$14$1 implements Runnable {
    final MainActivity$14 timerTask;

    MainActivity$14$1(MainActivity$14 timerTask) {
        this.timerTask = timerTask;
    }

	public void run() {
        timerTask.activity.showUpdateDialog();
	}
}
