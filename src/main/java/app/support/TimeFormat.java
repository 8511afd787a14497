package app.support;

import java.util.Locale;

/**
 * Two-digit minutes and seconds of a time in seconds, for "mm:ss" labels.
 */
public class TimeFormat {

    public static String formatMinutes(int seconds) {
        return String.format(Locale.getDefault(), "%02d", seconds / 60);
    }

    public static String formatSeconds(int seconds) {
        return String.format(Locale.getDefault(), "%02d", seconds % 60);
    }
}
