/*
 * Static accessors over a private SharedPreferences file, "game_data", holding five int counters.
 * Every getter returns 0 when its key is absent. Setters use apply, which updates the in-memory
 * copy at once and writes to disk in the background. Each call fetches the preferences through
 * App.getAppContext, so that context must already exist.
 */
package com.raldarel.spider.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class GameDatas {
    private static final String SP_NAME = "game_data";
    /**
     * These key strings are what is stored on disk. Renaming one makes existing values
     * unreachable.
     */
    private static final String KEY_GAME_COUNT ="game_count";
    private static final String KEY_WIN_COUNT = "win_count";
    private static final String INTER_COUNT = "inter_count";
    private static final String REWARD_COUNT = "reward_count";
    private static final String KEY_WIN_STREAK = "win_streak";

    public static int getGameCount() {
        Context context = App.getAppContext();
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getInt(KEY_GAME_COUNT, 0);
    }

    public static int getInterCount() {
        Context context = App.getAppContext();
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getInt(INTER_COUNT, 0);
    }

    public static int getRewardCount() {
        Context context = App.getAppContext();
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getInt(REWARD_COUNT, 0);
    }

    public static int getWinCount() {
        App.getAppContext();
        Context context = App.getAppContext();
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getInt(KEY_WIN_COUNT, 0);
    }

    public static int getWinStreak() {
        Context context = App.getAppContext();
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getInt(KEY_WIN_STREAK, 0);
    }

    /**
     * Null or empty keys return false without touching storage. Otherwise true for any key present
     * in this file, whatever its type.
     */
    public static boolean hasKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        Context context = App.getAppContext();
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * Overwrites the counter rather than adding to it. Callers read, change and write back.
     */
    public static void setGameCount(int count) {
        Context context = App.getAppContext();
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        sp.edit().putInt(KEY_GAME_COUNT, count).apply();
    }

    public static void setInterCount(int count) {
        Context context = App.getAppContext();
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        sp.edit().putInt(INTER_COUNT, count).apply();
    }

    public static void setRewardCount(int count) {
        Context context = App.getAppContext();
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        sp.edit().putInt(REWARD_COUNT, count).apply();
    }

    public static void setWinCount(int count) {
        Context context = App.getAppContext();
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        sp.edit().putInt(KEY_WIN_COUNT, count).apply();
    }

    public static void setWinStreak(int count) {
        Context context = App.getAppContext();
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        sp.edit().putInt(KEY_WIN_STREAK, count).apply();
    }


}
