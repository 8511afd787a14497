/*
 * Logs a daily-challenge event through EventLogger whose name ends with the given date in ISO
 * local-date form (year-month-day).
 */
package app.challenge;

import java.util.Locale;

import app.analytics.EventLogger;
import org.threeten.bp.LocalDate;

public class DailyChallenge {

    public static void logDailyChallenge(LocalDate date) {
        String custom = org.threeten.bp.format.DateTimeFormatter.ISO_LOCAL_DATE.format(date);
        EventLogger.logEvent(String.format(Locale.ENGLISH, "daily-challenge:%s", custom));
    }

}
