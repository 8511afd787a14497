/*
 * Reports win-count milestones to the Adjust SDK. trackWinCount reads the current total from
 * GameCounters; when it equals a value in winCounts, sendAdjustEvent maps that value to an event
 * token and tracks it, and any other count is only written to the debug log.
 */
package app.adjust;

import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.raldarel.spider.game.GameCounters;

import java.util.Arrays;
import java.util.HashSet;

public class AdjustTracker {

    /**
     * Milestone totals; a count fires an event only on an exact match, so 20 wins sends one but 21
     * does not.
     */
    private static HashSet<Integer> winCounts = new HashSet<>(Arrays.asList(10, 20, 50, 120, 250, 500));

    public static void trackWinCount() {
        int winCount = GameCounters.getWinCount();
        if (!winCounts.contains(winCount)) {
            Log.d("adjust", "获胜次数:" + winCount);
        } else {
            sendAdjustEvent(winCount);
        }
    }

    private static void sendAdjustEvent(int count) {
        // Repeats the membership check, so a direct call with a non-milestone count sends nothing.
        if (!winCounts.contains(count)) {
            return;
        }
        
        String eventToken = null;
        switch (count) {
            case 10:
                eventToken = "fevxer";
                break;
            case 20:
                eventToken = "qz5djp";
                break;
            case 50:
                eventToken = "gnj19r";
                break;
            case 120:
                eventToken = "uio1s9";
                break;
            case 250:
                eventToken = "anviuq";
                break;
            case 500:
                eventToken = "58dr7c";
                break;
        }
        AdjustEvent event = new AdjustEvent(eventToken);
        Adjust.trackEvent(event);
        Log.d("adjust", "Adjust事件: WINCOUNT" + count);
    }

}
