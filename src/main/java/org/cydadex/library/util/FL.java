package org.cydadex.library.util;

import app.analytics.EventLogger;

/**
 * Analytics log of the rate prompt events (FlUtil).
 */
public class FL {

    public static void log(String event) {
        EventLogger.logEvent(event);
    }
}
