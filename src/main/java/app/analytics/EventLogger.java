package app.analytics;

import abtest.EventReporter;

/**
 * Writes an app event (e.g. "Push notification", "daily-challenge:...") to the in-house event log,
 * which EventReporter sends to the event report server.
 */
public class EventLogger {
    public static void logEvent(String event) {
        EventReporter.getInstance().track(event, null);
    }
}
