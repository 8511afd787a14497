/*
 * Tracks daily-challenge starts and completions made on the install day. logChallengeStart and
 * logChallengeComplete bump a "day0" counter (challenge dated today) and an "alldays" counter in
 * the "ga311" preferences, logging each new count with day offset 0. On a later day, logReturn
 * logs the four totals once with the number of days since install. prefs is assigned only in
 * logReturn, so that method must run before the other two.
 */
package app.challenge;

import android.content.Context;
import android.content.SharedPreferences;

import com.raldarel.spider.util.VersionStore;

import java.util.Locale;

import app.analytics.EventLogger;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;

public class NewUserChallenge {

    /**
     * Shared by all three methods but set only by logReturn.
     */
    private static SharedPreferences prefs;

    public static void logReturn(Context context) {
        prefs = context.getSharedPreferences("ga311", Context.MODE_PRIVATE);
        int currentVersion = VersionStore.getCurrentVersion();
        int appVersion = VersionStore.getInstallVersion();
        // Only users still on the version they installed report. After an upgrade the two versions
        // differ and nothing is logged.
        if (appVersion != currentVersion) {
            return;
        }

        // The log_return flag limits the return report to one per install.
        boolean logged = prefs.getBoolean("log_return", false);
        if (logged) {
            return;
        }

        LocalDate date = LocalDate.now();
        Instant before = Instant.ofEpochMilli(VersionStore.getInstallTime());
        ZoneId zone = ZoneId.systemDefault();
        LocalDate installDate = before.atZone(zone).toLocalDate();
        // Calendar days between the install date and today in the system zone; for an install
        // yesterday this is 1. Zero (same day) or negative skips without setting the flag, so a
        // later call can still report.
        long difference = installDate.until(date, org.threeten.bp.temporal.ChronoUnit.DAYS);
        if (difference <= 0) {
            return;
        }

        int count1 = prefs.getInt("count_start_day0", 0);
        int count2 = prefs.getInt("count_start_alldays", 0);
        int count3 = prefs.getInt("count_complete_day0", 0);
        int count4 = prefs.getInt("count_complete_alldays", 0);

        EventLogger.logEvent(String.format(Locale.ENGLISH, "new_user_challenge_start:%s:%d:%d", "day0", difference, count1));
        EventLogger.logEvent(String.format(Locale.ENGLISH, "new_user_challenge_start:%s:%d:%d", "alldays", difference, count2));
        EventLogger.logEvent(String.format(Locale.ENGLISH, "new_user_challenge_complete:%s:%d:%d", "day0", difference, count3));
        EventLogger.logEvent(String.format(Locale.ENGLISH, "new_user_challenge_complete:%s:%d:%d", "alldays", difference, count4));

        prefs.edit().putBoolean("log_return", true).apply();
    }

    public static void logChallengeStart(LocalDate date) {
        LocalDate today = LocalDate.now();
        Instant installTime = Instant.ofEpochMilli(VersionStore.getInstallTime());
        ZoneId zone = ZoneId.systemDefault();
        LocalDate installDate = installTime.atZone(zone).toLocalDate();
        // Counting happens only on the install day. After midnight in the system zone, every call
        // returns early.
        if (!installDate.equals(today)) {
            return;
        }

        // day0 counts only challenges dated today, while every call counts toward alldays, so
        // alldays is never below day0. For example, starting today's challenge plus one past
        // challenge gives day0 1 and alldays 2.
        if (date.equals(today)) {
            int day0Count = prefs.getInt("count_start_day0", 0);
            day0Count++;
            prefs.edit().putInt("count_start_day0", day0Count).apply();
            EventLogger.logEvent(String.format(Locale.ENGLISH, "new_user_challenge_start:%s:%d:%d", "day0", 0, day0Count));
        }

        int allDaysCount = prefs.getInt("count_start_alldays", 0);
        allDaysCount++;
        prefs.edit().putInt("count_start_alldays", allDaysCount).apply();
        EventLogger.logEvent(String.format(Locale.ENGLISH, "new_user_challenge_start:%s:%d:%d", "alldays", 0, allDaysCount));
    }

    public static void logChallengeComplete(LocalDate date) {
        LocalDate today = LocalDate.now();
        Instant installTime = Instant.ofEpochMilli(VersionStore.getInstallTime());
        ZoneId zone = ZoneId.systemDefault();
        LocalDate installDate = installTime.atZone(zone).toLocalDate();
        if (!installDate.equals(today)) {
            return;
        }

        // Same split as for starts: day0 for today's challenge, alldays for every completion.
        if (date.equals(today)) {
            int day0Count = prefs.getInt("count_complete_day0", 0);
            day0Count++;
            prefs.edit().putInt("count_complete_day0", day0Count).apply();
            EventLogger.logEvent(String.format(Locale.ENGLISH, "new_user_challenge_complete:%s:%d:%d", "day0", 0, day0Count));
        }

        int allDaysCount = prefs.getInt("count_complete_alldays", 0);
        allDaysCount++;
        prefs.edit().putInt("count_complete_alldays", allDaysCount).apply();
        EventLogger.logEvent(String.format(Locale.ENGLISH, "new_user_challenge_complete:%s:%d:%d", "alldays", 0, allDaysCount));
    }

}
