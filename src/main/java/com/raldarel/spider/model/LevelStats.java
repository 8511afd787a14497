/*
 * Per-level game statistics. Counters and the time, move and score records live in fields that
 * travel through a Parcel, while the current and longest win streaks are kept in preferences named
 * level_stat_ plus the level. loadLevel has to run before the streak getters or any method that
 * saves a streak, because it sets the level that picks the preferences file. recordGame folds one
 * finished game into every statistic and reports which records it set.
 */
package com.raldarel.spider.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import com.raldarel.spider.game.App;
import com.raldarel.spider.game.Game;

public class LevelStats implements Parcelable {
    /**
     * Cached copies of the preference values; they change only through loadLevel or the save
     * methods.
     */
    private int winStreak;
    private int longestWinStreak;

    private int level;

    private int gamesPlayed;
    private int wins;
    /**
     * For bestTime and fewestMoves, 0 doubles as not set yet.
     */
    private int bestTime = 0;
    private int worstTime = 0;
    private int averageTime = 0;
    private int totalTime = 0;
    private int fewestMoves = 0;
    private int mostMoves = 0;
    private int perfectGames = 0;
    private int bestScore = 0;

    public LevelStats() {
        gamesPlayed = 0;
        wins = 0;
    }

    public void reset() {
        gamesPlayed = 0;
        wins = 0;
        bestTime = 0;
        worstTime = 0;
        averageTime = 0;
        totalTime = 0;
        fewestMoves = 0;
        mostMoves = 0;
        perfectGames = 0;
        bestScore = 0;
        saveWinStreak(0);
        saveLongestWinStreak(0);
    }

    public void loadLevel(int l) {
        level = l;
        SharedPreferences prefs = App.getAppContext().getSharedPreferences("level_stat_" + level, Context.MODE_PRIVATE);
        winStreak = prefs.getInt("win_streak", 0);
        longestWinStreak = prefs.getInt("longest_win_streak", 0);
    }

    public int getAverageTime() {
        return averageTime;
    }

    public int getBestTime() {
        return bestTime;
    }

    public int getWins() {
        return wins;
    }

    /**
     * Setting wins also clears the saved current win streak.
     */
    public void setWins(int c) {
        wins = c;
        saveWinStreak(0);
    }

    public int getWorstTime() {
        return worstTime;
    }

    public int getPerfectGames() {
        return perfectGames;
    }

    public int getBestScore() {
        return bestScore;
    }

    public int getFewestMoves() {
        return fewestMoves;
    }

    public int getMostMoves() {
        return mostMoves;
    }

    // Returns the new records set by this game (best time, fewest moves, best score), 0 where none
    public int[] recordGame(Game game) {
        int time = game.getElapsedTime();
        int score = game.getScore();
        int numOfMoves = game.getMoveCount();
        int undoTimes = game.getUndoCount();
        int[] data = new int[]{0, 0, 0};
        ++gamesPlayed;
        // Updates the field and the local in one step; the local feeds the average below.
        int totalTime = this.totalTime += time;
        // A zero best time counts as unset, so the first game always sets it. Example: with a best
        // of 120, a game of 90 sets best and data[0] to 90, while a game of 150 leaves data[0] at
        // 0.
        if(bestTime == 0 || bestTime > time) {
            bestTime = time;
            data[0] = time;
        }
        if(worstTime < time) {
            worstTime = time;
        }
        // Integer average, truncated: a total of 250 over 3 games gives 83.
        averageTime = (int)(1.0D * (double)totalTime / (double)gamesPlayed);
        if(fewestMoves == 0 || fewestMoves > numOfMoves) {
            fewestMoves = numOfMoves;
            data[1] = numOfMoves;
        }
        if(mostMoves < numOfMoves) {
            mostMoves = numOfMoves;
        }
        // A game with no undos counts as perfect, whether or not it was won.
        if(undoTimes == 0) {
            ++perfectGames;
        }
        // A higher score is better here, and a best of 0 also counts as unset.
        if(bestScore == 0 || bestScore < score) {
            bestScore = score;
            data[2] = score;
        }
        // A win extends the streak and anything else resets it; the longest streak is then raised
        // if the current one has passed it.
        if(game.isWon()) {
            saveWinStreak(getWinStreak() + 1);
        } else {
            saveWinStreak(0);
        }
        if(winStreak > longestWinStreak) {
            saveLongestWinStreak(winStreak);
        }
        return data;
    }

    /**
     * Updates the cache and writes through to this level's preferences with apply, which is
     * asynchronous.
     */
    private void saveWinStreak(int ws) {
        winStreak = ws;
        SharedPreferences prefs = App.getAppContext().getSharedPreferences("level_stat_" + level, Context.MODE_PRIVATE);
        prefs.edit().putInt("win_streak", ws).apply();
    }

    private void saveLongestWinStreak(int ws) {
        longestWinStreak = ws;
        SharedPreferences prefs = App.getAppContext().getSharedPreferences("level_stat_" + level, Context.MODE_PRIVATE);
        prefs.edit().putInt("longest_win_streak", ws).apply();
    }

    public int getGamesPlayed() {
        return gamesPlayed;
    }

    /** Games solved: recordGame runs once per won game. */
    public int getSolvedCount() {
        // Returns the same counter as getGamesPlayed, which recordGame raises for every game it
        // records.
        return gamesPlayed;
    }

    /** Games lost: GameHelper.onGameLost raises wins once per lost game. */
    public int getLosses() {
        // Returns the wins field, which setWins replaces.
        return wins;
    }

    public int getWinStreak() {
        return winStreak;
    }

    public int getLongestWinStreak() {
        return longestWinStreak;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Streaks and level are not written, so the reader must call loadLevel again, as
        // AllLevelStats does.
        dest.writeInt(gamesPlayed);
        dest.writeInt(wins);
        dest.writeInt(bestTime);
        dest.writeInt(worstTime);
        dest.writeInt(averageTime);
        dest.writeInt(totalTime);
        dest.writeInt(fewestMoves);
        dest.writeInt(mostMoves);
        dest.writeInt(perfectGames);
        dest.writeInt(bestScore);
    }

    /**
     * level stays 0 until loadLevel sets it.
     */
    public LevelStats(Parcel in) {
        gamesPlayed = in.readInt();
        wins = in.readInt();
        bestTime = in.readInt();
        worstTime = in.readInt();
        averageTime = in.readInt();
        totalTime = in.readInt();
        fewestMoves = in.readInt();
        mostMoves = in.readInt();
        perfectGames = in.readInt();
        bestScore = in.readInt();
    }

    public static final Parcelable.Creator<LevelStats> CREATOR = new Parcelable.Creator<LevelStats>() {
        @Override
        public LevelStats createFromParcel(Parcel source) {
            return new LevelStats(source);
        }

        @Override
        public LevelStats[] newArray(int size) {
            return new LevelStats[size];
        }
    };
}
