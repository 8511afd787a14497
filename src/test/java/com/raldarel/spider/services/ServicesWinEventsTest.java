/*
 * Sets the win counter to 9, 10, 11 and then 500, calling AdjustTracker after each value, and
 * reads back the Adjust event lines logged under the adjust tag. Of these values only 10 and 500
 * are milestones, so exactly two lines are expected, in that order.
 */
package com.raldarel.spider.services;

import static org.junit.Assert.assertEquals;

import com.raldarel.spider.game.GameCounters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import app.adjust.AdjustTracker;

/**
 * Adjust gets an event at the win milestones (10, 20, 50, 120, 250, 500 wins) and none in between.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesWinEventsTest {

    @Test
    public void adjustEventAtWinMilestones() throws Exception {
        ServicesApp.start();
        for (int wins = 9; wins <= 11; wins++) {
            GameCounters.setWinCount(wins);
            AdjustTracker.trackWinCount();
        }
        GameCounters.setWinCount(500);
        AdjustTracker.trackWinCount();

        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("adjust")) {
            // Other lines under the adjust tag are ignored; only those with the event prefix count
            // as sent events.
            if (item.msg.startsWith("Adjust事件")) {
                sent.add(item.msg);
            }
        }
        assertEquals("[Adjust事件: WINCOUNT10, Adjust事件: WINCOUNT500]", sent.toString());
    }
}
