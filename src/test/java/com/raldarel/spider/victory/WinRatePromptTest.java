/*
 * Checks when the win-count rate prompt fires. The first test zeroes the stored win total, calls
 * WinRatePrompt.onGameWon six times and collects each answer, then has a new RtUtil read the
 * stored total back. The second test seeds the start count, the win total and firstin. It then
 * asks RtUtil.decideShowTightRt once after each of two Table.launch calls.
 */
package com.raldarel.spider.victory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.activity.Table;

import org.cydadex.library.util.LogUtil;
import org.cydadex.library.util.PreUtil;
import org.cydadex.library.util.RtUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The rate prompt after wins: RtUtil asks for it at the fifth win, and not before or just after;
 * at the 12th from the second start on, which the launcher's start counts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class WinRatePromptTest {

    @Test
    public void ratePromptComesAtTheFifthWin() throws Exception {
        MainActivity main = WinTestSupport.startMain();
        // With the total at zero, the six calls below stand for wins one to six.
        PreUtil.getPreferences(main).edit().putInt("KEY_WIN_TOTAL", 0).commit();
        List<Boolean> prompts = new ArrayList<>();
        for (int win = 1; win <= 6; win++) {
            prompts.add(WinRatePrompt.onGameWon(main, null));
        }
        // Index 4 is the fifth win. The false at index 5 shows the sixth win does not ask again.
        assertEquals(java.util.Arrays.asList(false, false, false, false, true, false), prompts);
        RtUtil rtUtil = new RtUtil();
        // A separate RtUtil built on the same preferences must read 6, so each onGameWon call
        // stored its win.
        rtUtil.init(PreUtil.getPreferences(main), null);
        assertEquals(6, rtUtil.getWinTotal());
    }

    @Test
    public void eachStartCountsOnceAndTheSecondLetsThe12thWinAsk() throws Exception {
        MainActivity main = WinTestSupport.startMain();
        SharedPreferences prefs = PreUtil.getPreferences(main);
        // LAUNCH_CNT starts at 0 so the two launches give counts 1 and 2. Twelve wins and firstin
        // two hours back (2 × 3,600,000 ms) stay fixed, so between the two asserts only the start
        // count changes.
        prefs.edit().putInt("LAUNCH_CNT", 0).putInt("KEY_WIN_TOTAL", 12)
                .putLong("firstin", System.currentTimeMillis() - 2 * 3600000L).commit();
        RtUtil rtUtil = new RtUtil();
        rtUtil.init(prefs, null);
        Table.launch();
        assertEquals(1, LogUtil.getLaunchCnt());
        // After the first start the answer is false even with 12 wins.
        assertFalse(rtUtil.decideShowTightRt());
        Table.launch();
        assertEquals(2, LogUtil.getLaunchCnt());
        assertTrue(rtUtil.decideShowTightRt());
    }
}
