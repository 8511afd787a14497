/*
 * Click listener that calls the activity's showNewGame and ignores the clicked view.
 */
package com.calvenex.game.spider;

import android.view.View;

class MainActivity$30 implements View.OnClickListener {
    final MainActivity activity;

    MainActivity$30(MainActivity activity) {
        this.activity = activity;
    }

	public void onClick(View v) {
		activity.showNewGame();
	}
}
