/*
 * Click listener that toggles the activity's bottom bar and then refreshes the layout after the
 * change.
 */
package com.calvenex.game.spider;

import android.view.View;

class MainActivity$1 implements View.OnClickListener {
    final MainActivity activity;

    MainActivity$1(MainActivity activity) {
        this.activity = activity;
    }

	public void onClick(View v) {
		activity.toggleBottomBar();
		activity.refreshLayout();
	}
}
