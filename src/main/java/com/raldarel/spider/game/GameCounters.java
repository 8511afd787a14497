/*
 * Stores five game counters as ints in the "game_data" preferences of the application context,
 * where mode 0 is MODE_PRIVATE. Each setter writes one key with apply, which queues the disk
 * write, and each getter reads the key afresh with 0 as the default when it was never written.
 * Nothing is cached here, so a getter right after a setter sees the new value through the
 * in-memory preferences.
 */
package com.raldarel.spider.game;

public class GameCounters {
    public static void setGameCount(int gameCount) {
        App.getAppContext().getSharedPreferences("game_data", 0).edit().putInt("game_count", gameCount).apply();
    }

    public static void setInterCount(int interCount) {
        App.getAppContext().getSharedPreferences("game_data", 0).edit().putInt("inter_count", interCount).apply();
    }

    public static void setRewardCount(int rewardCount) {
        App.getAppContext().getSharedPreferences("game_data", 0).edit().putInt("reward_count", rewardCount).apply();
    }

    public static void setWinCount(int winCount) {
        App.getAppContext().getSharedPreferences("game_data", 0).edit().putInt("win_count", winCount).apply();
    }

    public static void setWinStreak(int winStreak) {
        App.getAppContext().getSharedPreferences("game_data", 0).edit().putInt("win_streak", winStreak).apply();
    }

    public static int getGameCount() {
        return App.getAppContext().getSharedPreferences("game_data", 0).getInt("game_count", 0);
    }

    public static int getInterCount() {
        return App.getAppContext().getSharedPreferences("game_data", 0).getInt("inter_count", 0);
    }

    public static int getRewardCount() {
        return App.getAppContext().getSharedPreferences("game_data", 0).getInt("reward_count", 0);
    }

    public static int getWinCount() {
        App.getAppContext();
        return App.getAppContext().getSharedPreferences("game_data", 0).getInt("win_count", 0);
    }

    public static int getWinStreak() {
        return App.getAppContext().getSharedPreferences("game_data", 0).getInt("win_streak", 0);
    }
}
