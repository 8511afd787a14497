/*
 * Drives the game timer as a three-state machine: each state maps an incoming timer event to the
 * next state, and only RESUME reports that the timer should run. Integer indices give each state a
 * fixed number, and indexOf turns that number back into the constant.
 */
package com.raldarel.spider.activity.timer;

import androidx.collection.ArrayMap;

import java.util.Map;

enum GameState {

    /**
     * A fresh game waits for a touch, and pause, resume or new-game events leave it unchanged.
     */
    GAME_INIT(0) {
        @Override
        GameState next(TimerManager.TimerEvent ev) {
            return ev.equals(TimerManager.TimerEvent.USER_TOUCH) ? RESUME : this;
        }

        @Override
        boolean isTimer() {
            return false;
        }
    },

    RESUME(1) {
        @Override
        GameState next(TimerManager.TimerEvent ev) {
            if ( ev.equals(TimerManager.TimerEvent.PAUSE) ) {
                return PAUSE;
            } else if ( ev.equals(TimerManager.TimerEvent.NEW_GAME) ) {
                return GAME_INIT;
            } else {
                return this;
            }
        }

        @Override
        boolean isTimer() {
            return true;
        }
    },

    /**
     * Example: PAUSE given RESUME becomes RESUME, and given USER_TOUCH stays PAUSE.
     */
    PAUSE(2) {
        @Override
        GameState next(TimerManager.TimerEvent ev) {

            if ( ev.equals(TimerManager.TimerEvent.RESUME) ) {
                return RESUME;
            } else if ( ev.equals(TimerManager.TimerEvent.NEW_GAME) ) {
                return GAME_INIT;
            } else {
                return this;
            }
        }

        @Override
        boolean isTimer() {
            return false;
        }
    };

    private static final Map<Integer, GameState> indexToState = new ArrayMap<>();
    private final int index;

    static {
        // Runs after all constants are built, so values() holds all three. Indices must stay
        // unique, or a later state overwrites an earlier entry.
        for ( GameState state : GameState.values() ) {
            indexToState.put(state.getIndex(), state);
        }
    }

    public static GameState indexOf(int index) {
        GameState state = indexToState.get(index);
        if ( null == state ) {
            throw new RuntimeException("invalid index");
        }

        return state;
    }

    public int getIndex() {
        return index;
    }

    GameState(int index) {
        this.index = index;
    }

    abstract boolean isTimer();

    abstract GameState next(TimerManager.TimerEvent ev);
}
