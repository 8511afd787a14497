/*
 * State machine behind TimerManager. Each constant maps an event to its next state and says
 * whether the timer runs. A fixed integer index, not the ordinal, is what gets persisted. Only
 * RESUME runs the timer, and an event a state does not handle leaves that state unchanged; for
 * example, USER_TOUCH in PAUSE stays in PAUSE.
 */
package com.raldarel.spider.activity.timer;

import androidx.collection.ArrayMap;

import java.util.Map;

enum TimerState {
    GAME_INIT(0) {
        @Override
        TimerState next(TimerManager.TimerEvent event) {
            // Only a touch starts the timer from here; NEW_GAME keeps GAME_INIT.
            if (event.equals(TimerManager.TimerEvent.USER_TOUCH))
                return RESUME;
            return this;
        }

        @Override
        boolean isTimer() {
            return false;
        }
    },
    RESUME(1) {
        @Override
        TimerState next(TimerManager.TimerEvent event) {
            if (event.equals(TimerManager.TimerEvent.PAUSE))
                return PAUSE;
            else if (event.equals(TimerManager.TimerEvent.NEW_GAME))
                return GAME_INIT;
            return this;
        }

        @Override
        boolean isTimer() {
            return true;
        }
    },
    PAUSE(2) {
        @Override
        TimerState next(TimerManager.TimerEvent event) {
            if (event.equals(TimerManager.TimerEvent.RESUME))
                return RESUME;
            else if (event.equals(TimerManager.TimerEvent.NEW_GAME))
                return GAME_INIT;
            return this;
        }

        @Override
        boolean isTimer() {
            return false;
        }
    };

    /**
     * Filled once by the static block from each constant's index; every lookup by index goes
     * through it.
     */
    private static final Map<Integer, TimerState> indexToState = new ArrayMap<>();
    private final int index;

    static {
        for (TimerState tt : values()) {
            indexToState.put(tt.getIndex(), tt);
        }
    }


    /**
     * Throws for an index no constant has, for example 3.
     */
    public static TimerState indexOf(int index) {
        TimerState t = indexToState.get(index);
        if (t == null)
            throw new RuntimeException("invalid index");
        return t;
    }

    public int getIndex() {
        return index;
    }

    TimerState(int index) {
        this.index = index;
    }


    abstract TimerState next(TimerManager.TimerEvent event);

    abstract boolean isTimer();

}
