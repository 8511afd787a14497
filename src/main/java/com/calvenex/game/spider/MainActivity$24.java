/*
 * Runnable that starts the given animation on the image view and re-applies the current game. It
 * then clears viewsReady and runs dealOrUndo and countLaunch.
 */
package com.calvenex.game.spider;

import android.view.animation.Animation;
import android.widget.ImageView;

class MainActivity$24 implements Runnable {
    final MainActivity activity;
	final ImageView view;
	final Animation animation;

	MainActivity$24(MainActivity activity, ImageView view, Animation animation) {
        this.activity = activity;
		this.view = view;
		this.animation = animation;
	}

	public void run() {
		view.startAnimation(animation);
		activity.setGame(activity.game);
		// viewsReady is set to false before dealOrUndo runs, so that call sees the views as not
		// ready.
		activity.viewsReady = false;
		activity.dealOrUndo();
		activity.countLaunch();
	}
}
