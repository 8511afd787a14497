/*
 * Decides whether the game timer should run by driving the TimerState machine. The current state's
 * index is stored in the timer-state preferences so that it survives process restarts. Each event
 * moves to the next state and saves it.
 */
package com.raldarel.spider.activity.timer;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class TimerManager {


    public enum TimerEvent {
        NEW_GAME,
        USER_TOUCH,
        RESUME,
        PAUSE
    }


    private final SharedPreferences prefs;

    private TimerState state;

    public TimerManager(@NonNull Context c) {
        prefs = c.getSharedPreferences("timer-state", Context.MODE_PRIVATE);
        // Starts in GAME_INIT when nothing is stored. A stored index that matches no state makes
        // indexOf throw.
        state = TimerState.indexOf(prefs.getInt("state", TimerState.GAME_INIT.getIndex()));
    }

    public void handleEvent(TimerEvent event) {
        state = state.next(event);
        // apply writes to disk asynchronously.
        prefs.edit().putInt("state", state.getIndex()).apply();
    }

    public boolean isTimerRunning() {
        return state.isTimer();
    }
}
