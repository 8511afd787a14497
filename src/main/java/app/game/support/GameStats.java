/*
 * Reads and writes five integer counters stored under the keys game_count, inter_count,
 * reward_count, win_count and win_streak in the private "game_data" shared preferences of the
 * application context. Getters return 0 for any key never written. Setters overwrite rather than
 * add, so a caller increments by reading, adding and writing back.
 */
package app.game.support;

import android.content.Context;

import com.raldarel.spider.game.App;

public abstract class GameStats {
    public static int getGameCount() {
        return App.getAppContext().getSharedPreferences("game_data", Context.MODE_PRIVATE)
                .getInt("game_count", 0);
    }

    public static int getInterCount() {
        return App.getAppContext().getSharedPreferences("game_data", Context.MODE_PRIVATE)
                .getInt("inter_count", 0);
    }

    public static int getRewardCount() {
        return App.getAppContext().getSharedPreferences("game_data", Context.MODE_PRIVATE)
                .getInt("reward_count", 0);
    }

    public static int getWinCount() {
        App.getAppContext();
        return App.getAppContext().getSharedPreferences("game_data", Context.MODE_PRIVATE)
                .getInt("win_count", 0);
    }

    public static int getWinStreak() {
        return App.getAppContext().getSharedPreferences("game_data", Context.MODE_PRIVATE)
                .getInt("win_streak", 0);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * getter called right after sees the new value, but no result reports the disk write.
     */
    public static void setGameCount(int count) {
        App.getAppContext().getSharedPreferences("game_data", Context.MODE_PRIVATE)
                .edit()
                .putInt("game_count", count)
                .apply();
    }

    public static void setInterCount(int count) {
        App.getAppContext().getSharedPreferences("game_data", Context.MODE_PRIVATE)
                .edit()
                .putInt("inter_count", count)
                .apply();
    }

    public static void setRewardCount(int count) {
        App.getAppContext().getSharedPreferences("game_data", Context.MODE_PRIVATE)
                .edit()
                .putInt("reward_count", count)
                .apply();
    }

    public static void setWinCount(int count) {
        App.getAppContext().getSharedPreferences("game_data", Context.MODE_PRIVATE)
                .edit()
                .putInt("win_count", count)
                .apply();
    }

    public static void setWinStreak(int count) {
        App.getAppContext().getSharedPreferences("game_data", Context.MODE_PRIVATE)
                .edit()
                .putInt("win_streak", count)
                .apply();
    }

}
