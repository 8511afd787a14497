/*
 * Animation listener that holds a view. Callback b casts it to CardView and calls finishAnimation,
 * and a and c do nothing.
 */
package com.calvenex.game.spider;

import android.view.View;

class MainActivity$20 implements com.a.a.b {
    final MainActivity activity;
	final View view;

	MainActivity$20(MainActivity activity, View view) {
        this.activity = activity;
		this.view = view;
	}

	public void a(com.a.a.a animation) {
	}

	/**
	 * The cast throws ClassCastException if the stored view is not a CardView.
	 */
	public void b(com.a.a.a animation) {
		((CardView)view).finishAnimation();
	}

	public void c(com.a.a.a animation) {
	}
}
