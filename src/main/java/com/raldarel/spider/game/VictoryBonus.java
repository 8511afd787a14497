/*
 * Computes victory coin bonuses and decides when a super bonus may be offered, keeping skip
 * counters in the "victroy-bonus" preferences. closeWithoutDouble raises the skip count, capped at
 * 3, and refills the remaining skips to match. shouldShowSuperBonus consumes one remaining skip
 * per call and returns true only once none are left, and resetSkipWinCount sets both counters back
 * to 1.
 */
package com.raldarel.spider.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.raldarel.spider.util.VersionStore;

public class VictoryBonus {
    private static final VictoryBonus win = new VictoryBonus();

    private VictoryBonus() {
    }

    public static VictoryBonus getInstance() {
        return win;
    }

    public void resetSkipWinCount(Context context) {
        Log.d("hhh", "resetSkipWinCount");
        context.getSharedPreferences("victroy-bonus", Context.MODE_PRIVATE)
                .edit()
                .putInt("key_skip_win_count", 1)
                .putInt("key_remaining_skip_win_count", 1)
                .apply();
    }
    /**
     * 获取奖励数量
     * @return 奖励数量
     */
    public int getBonusAmount(int bonusTimes, boolean superBonus) {
        // Example: bonusTimes 2 gives 40, or 400 as a super bonus; any value other than 1 or 2
        // gives 10.
        int amount = getBaseBonus(bonusTimes);
        if (superBonus){
            amount *= 10;
        }
        return amount;
    }

    public boolean shouldShowSuperBonus(Context context, int winCount) {
        Log.d("hhh", "checkSuperBonus");
        boolean newUser = VersionStore.getInstallVersion() >= 44;
        // For installs at version 44 or above, the first three wins return false without using up
        // a skip.
        if (newUser && winCount <= 3) {
            Log.d("hhh", "newUser winCount <= 3");
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences("victroy-bonus", Context.MODE_PRIVATE);
        int remaining = prefs.getInt("key_remaining_skip_win_count", 0);
        Log.d("hhh", "remainingSkipWinCount:" + remaining);
        if (remaining > 0) {
            prefs.edit().putInt("key_remaining_skip_win_count", remaining - 1).apply();
            return false;
        }
        return true;
    }

    public void closeWithoutDouble(Context context) {
        Log.d("hhh", "closeVictroyDialogWithoutDouble");
        SharedPreferences prefs = context.getSharedPreferences("victroy-bonus", Context.MODE_PRIVATE);
        // Example: starting from no stored value, the skip count goes 1, 2, 3 and then stays at 3,
        // and the next that many checks in shouldShowSuperBonus return false.
        int skipCount = Math.min(prefs.getInt("key_skip_win_count", 0) + 1, 3);
        prefs.edit()
                .putInt("key_skip_win_count", skipCount)
                .putInt("key_remaining_skip_win_count", skipCount)
                .apply();
        Log.d("hhh", "skipWinCount:" + skipCount);
    }

    public int getBaseBonus(int bonusTimes) {
        int amount;
        switch (bonusTimes) {
            case 1:
                amount = 20;
                break;
            case 2:
                amount = 40;
                break;
            case 0:
            default:
                amount = 10;
                break;
        }
        return amount;
    }

}
