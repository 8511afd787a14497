package com.raldarel.spider.victory;

import static org.junit.Assert.assertEquals;

import com.raldarel.spider.activity.MainActivity;

import org.cydadex.library.util.PreUtil;
import org.cydadex.library.util.RtUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The rate prompt after wins: RtUtil asks for it at the fifth win, and not before or just after.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class WinRatePromptTest {

    @Test
    public void ratePromptComesAtTheFifthWin() throws Exception {
        MainActivity main = WinTestSupport.startMain();
        PreUtil.getPreferences(main).edit().putInt("KEY_WIN_TOTAL", 0).commit();
        List<Boolean> prompts = new ArrayList<>();
        for (int win = 1; win <= 6; win++) {
            prompts.add(WinRatePrompt.onGameWon(main, null));
        }
        assertEquals(java.util.Arrays.asList(false, false, false, false, true, false), prompts);
        RtUtil rtUtil = new RtUtil();
        rtUtil.init(PreUtil.getPreferences(main), null);
        assertEquals(6, rtUtil.getWinTotal());
    }
}
