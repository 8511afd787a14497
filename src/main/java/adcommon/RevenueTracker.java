package adcommon;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds up the revenue paid for each ad unit, in millionths of a dollar, for as long as the app
 * runs.
 */
public class RevenueTracker {
    private static final Map<String, Long> revenueMicros = new HashMap<>();

    public static synchronized void recordRevenue(String adUnitId, long micros) {
        Long total = revenueMicros.get(adUnitId);
        revenueMicros.put(adUnitId, (total == null ? 0L : total) + micros);
    }
}
