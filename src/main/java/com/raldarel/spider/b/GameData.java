/*
 * Holds a serializable snapshot of a game's moves, score, time, top score and level; the values
 * are fixed when it is built and read back through getters.
 */
package com.raldarel.spider.b;

import java.io.Serializable;

public class GameData implements Serializable {

    private int mMoves;
    private int mScore;
    private int mTime;
    private int mTopScore;
    private int mLevel;

    /**
     * All five arguments are ints, so passing them in a different order is not caught and silently
     * mislabels the values.
     */
    public GameData(int moves, int score, int time, int topScore, int level) {
        this.mMoves = moves;
        this.mScore = score;
        this.mTime = time;
        this.mTopScore = topScore;
        this.mLevel = level;
    }

    public int getLevel() {
        return mLevel;
    }

    public int getMoves() {
        return mMoves;
    }

    public int getScore() {
        return mScore;
    }

    public int getTime() {
        return mTime;
    }

    public int getTopScore() {
        return mTopScore;
    }
}
