/*
 * Runnable that calls the activity's dealAnimated with 300, Position.POS_NONE and -1.
 */
package com.calvenex.game.spider;

class MainActivity$22 implements Runnable {
    final MainActivity activity;

    MainActivity$22(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.dealAnimated(300, Position.POS_NONE, -1);
    }
}
