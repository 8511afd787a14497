/*
 * Records install and version data in the "version" preferences. init must run first, since every
 * getter throws IllegalStateException until it has. init treats an install with no recorded wins
 * or losses as new, and writes the install version and time only when none is stored yet.
 */
package com.raldarel.spider.util;

import android.content.Context;
import android.content.SharedPreferences;

import game.StatsHelper;
import com.raldarel.spider.model.AllLevelStats;

public class VersionStore {
    private static SharedPreferences prefs;

    /**
     * Locking and the early return make repeat calls no-ops, and only the first context is used.
     */
    public static void init(Context context) {
        synchronized (VersionStore.class) {
            if (prefs != null) {
                return;
            }
            prefs = context.getSharedPreferences("version", Context.MODE_PRIVATE);

            boolean isClean;

            AllLevelStats stats = StatsHelper.loadStat();

            // No stats or no games recorded (won or lost) means a fresh install
            if (stats == null || (stats.getFirstLevelStats().getSolvedCount() + stats.getFirstLevelStats().getLosses() == 0
                    && stats.getSecondLevelStats().getSolvedCount() + stats.getSecondLevelStats().getLosses() == 0
                    && stats.getThirdLevelStats().getSolvedCount() + stats.getThirdLevelStats().getLosses() == 0)) {
                isClean = true;
            } else {
                isClean = false;
            }

            int build = getCurrentVersion();

            // Example: a player with one recorded loss gets install version 1 and time 0, which is
            // below PurchaseImages' threshold of 44. A fresh install gets 40500 and the current
            // time.
            if (getInstallVersion() == 0) {
                prefs.edit()
                        .putInt("install_version", isClean ? 40500 : 1)
                        .putLong("install_time", isClean ? System.currentTimeMillis() : 0)
                        .apply();
            }
            // current_version defaults to 0, so the first run stores 40500 with last_version 0;
            // later runs read 40500 and skip this step.
            if (build < 40500) {
                prefs.edit()
                        .putInt("current_version", 40500)
                        .putInt("last_version", build)
                        .apply();
            }
        }
    }

    public static int getCurrentVersion() {
        checkInitialized();

        return prefs.getInt("current_version", 0);
    }

    public static long getInstallTime() {
        checkInitialized();
        return prefs.getLong("install_time", 0);
    }

    public static int getInstallVersion() {
        checkInitialized();
        return prefs.getInt("install_version", 0);
    }


    /**
     * Shares the class monitor with init's synchronized block.
     */
    private static synchronized void checkInitialized() {
        if (prefs == null) {
            throw new IllegalStateException("init first");
        }
    }

}
