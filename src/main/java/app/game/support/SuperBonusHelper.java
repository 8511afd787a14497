/*
 * Decides when the double victory bonus may be offered and computes coin amounts, keeping skip
 * counters in the "victroy-bonus" preferences file. Declining the offer through skipVictoryBonus
 * raises a skip count, capped at 3. It also sets an equal number of upcoming checks for which
 * canShowSuperBonus answers false, consuming one per call. resetSkipWinCount sets both counters
 * back to 1.
 */
package app.game.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.support.AppInfo;

public class SuperBonusHelper {
    private static final SuperBonusHelper instance = new SuperBonusHelper();

    private SuperBonusHelper() {
    }
    public static SuperBonusHelper getInstance() {
        return instance;
    }

    public int getScaledBonus(int iToken,boolean isDouble){
        int i = getBaseBonus(iToken);
        // The doubled amount is ten times the base, e.g. token 2 gives 40 normally or 400 doubled.
        return isDouble ? i*10:i;
    }
    /**
     * 基础金币：
     *          1: 20 金币
     *          2: 40 金币
     *          其余: 10 金币
     */
    public int getBaseBonus(int iToken){
        // The parameter is reused as the result, so 0, negative and unlisted tokens all give 10.
        switch (iToken) {
            case 0:
                iToken = 10;
                break;
            case 1:
                iToken = 20;
                break;
            case 2:
                iToken = 40;
                break;
            default:
                iToken = 10;
        }
        return iToken;
    }

    public boolean canShowSuperBonus(Context context,int iToken){
        Log.d("hhh","checkSuperBonus");
        int version = AppInfo.getVersionCode();
        // This early return does not consume a remaining skip.
        if (version >= 44 && iToken <= 3) {
            // 赢的场数不超过3场时不显示双倍奖励
            Log.d("hhh","newUser winCount <= 3");
            return false;
        }


        SharedPreferences pfs = context.getSharedPreferences("victroy-bonus", 0);
        int remaining = pfs.getInt("key_remaining_skip_win_count",0);
        Log.d("hhh","remainingSkipWinCount:"+remaining);
        // Example: after two skipVictoryBonus calls starting from zero, remaining is 2. The next
        // two calls return false, leaving 1 and then 0, and the third returns true.
        if (remaining > 0) {
            remaining -= 1;
            pfs.edit().putInt("key_remaining_skip_win_count",remaining).apply();
            return false;
        }
        return true;
    }

    public void skipVictoryBonus(Context context){//不领取双倍，直接关闭对话框
        Log.d("hhh","closeVictroyDialogWithoutDouble");
        SharedPreferences pfs = context.getSharedPreferences("victroy-bonus", 0);
        int skipWinCount = pfs.getInt("key_skip_win_count",0);
        skipWinCount +=1;
        //次数最多为3
        skipWinCount = Math.min(skipWinCount, 3);
        pfs.edit()
                .putInt("key_skip_win_count",skipWinCount)
                .putInt("key_remaining_skip_win_count",skipWinCount)
                .apply();
        Log.d("hhh","skipWinCount:"+skipWinCount);
    }

    public void resetSkipWinCount(Context context) {
        Log.d("hhh","resetSkipWinCount");
        SharedPreferences pfs = context.getSharedPreferences("victroy-bonus", 0);

        // After a reset, the next canShowSuperBonus call that passes the win-count check still
        // returns false once.
        pfs.edit()
                .putInt("key_skip_win_count",1)
                .putInt("key_remaining_skip_win_count",1)
                .apply();
    }
}
