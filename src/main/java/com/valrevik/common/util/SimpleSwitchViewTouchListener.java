/*
 * Turns a horizontal swipe on a SimpleSwitchView into a change of its selected state, storing the
 * press X in the view and comparing it with the release X.
 */
package com.valrevik.common.util;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class SimpleSwitchViewTouchListener implements View.OnTouchListener {

	final SimpleSwitchView view;
	
	SimpleSwitchViewTouchListener(SimpleSwitchView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		final int action = event.getActionMasked();
		Log.i("Applock_test", "" + action);
		if (action == MotionEvent.ACTION_DOWN) {
			view.downX = (int) event.getX();
		}
		if (action == MotionEvent.ACTION_UP) {
			final float upX = event.getX();
			int deltaX = (int) (upX - view.downX);
			// A swipe counts only when it is longer than half the measured width. With a width of
			// 100, moving right by more than 50 deselects and moving left by more than 50 selects.
			// Shorter swipes, or swipes toward the current state, change nothing.
			if (deltaX > view.getMeasuredWidth() / 2 && view.isSelected()) {
				view.setSelected(false);
			} else if (deltaX < -view.getMeasuredWidth() / 2 && !view.isSelected()) {
				view.setSelected(true);
			}
		}
		// Returning true for ACTION_DOWN makes the rest of the gesture, including ACTION_UP,
		// arrive here.
		return true;
	}

}
