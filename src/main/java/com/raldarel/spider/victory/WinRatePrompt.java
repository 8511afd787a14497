package com.raldarel.spider.victory;

import android.content.Context;
import android.content.SharedPreferences;

import org.cydadex.library.util.PreUtil;
import org.cydadex.library.util.RtUtil;

import java.util.List;

/**
 * The rate prompt's side of a win: RtUtil decides from the win total it reads ("KEY_WIN_TOTAL"
 * in the user settings, beside LogUtil's launch count), and this counts the wins into it.
 */
public class WinRatePrompt {

    /**
     * Counts one more win and returns whether RtUtil's rules ask for the rate prompt now (the 5th
     * win; the 12th, 20th or 30th from the second launch on, an hour after the first). rtLog is
     * the rate-prompt history (RtLog's records, or null).
     */
    public static boolean onGameWon(Context context, List<Boolean> rtLog) {
        SharedPreferences prefs = PreUtil.getPreferences(context);
        prefs.edit().putInt("KEY_WIN_TOTAL", prefs.getInt("KEY_WIN_TOTAL", 0) + 1).apply();
        RtUtil rtUtil = new RtUtil();
        rtUtil.init(prefs, rtLog);
        return rtUtil.decideShowTightRt();
    }
}
