/*
 * Click listener that passes the clicked view to the activity's newGameClick and does nothing
 * else.
 */
package com.calvenex.game.spider;

import android.view.View;

import com.raldarel.spider.activity.MainActivity;

class MainActivity$2 implements View.OnClickListener {
    final MainActivity activity;

    MainActivity$2(MainActivity activity) {
        this.activity = activity;
    }

	public void onClick(View v) {
		activity.newGameClick(v);
	}
}
