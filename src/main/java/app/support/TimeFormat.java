package app.support;

/**
 * Splits a duration in seconds for display as minutes:seconds.
 */
public final class TimeFormat {

    private TimeFormat() {
    }

    /** Whole minutes, not capped: 3725 gives "62". */
    public static String formatMinutes(int seconds) {
        return String.valueOf(seconds / 60);
    }

    /** Seconds past the minute, two digits: 125 gives "05". */
    public static String formatSeconds(int seconds) {
        return String.format(java.util.Locale.US, "%02d", seconds % 60);
    }
}
