package com.raldarel.spider.util.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.raldarel.spider.game.App;

/**
 * Counts session events, such as a launch through the splash screen, in the "session" preferences.
 */
public final class Session {

    private static final Session INSTANCE = new Session();

    private Session() {
    }

    public static Session getInstance() {
        return INSTANCE;
    }

    /**
     * Adds one to the count kept for this event.
     */
    public void record(int event) {
        SharedPreferences prefs = App.getAppContext().getSharedPreferences("session", Context.MODE_PRIVATE);
        prefs.edit().putInt("event_" + event, prefs.getInt("event_" + event, 0) + 1).apply();
    }
}
