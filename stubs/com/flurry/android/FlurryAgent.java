/*
 * Stand-in for the Flurry analytics SDK (not served here): it sends nothing and keeps each logged
 * event, name and parameters, in memory.
 */
package com.flurry.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {
    static final List<String> eventNames = new ArrayList<>();
    static final List<Map<String, String>> eventParams = new ArrayList<>();

    private FlurryAgent() {
    }

    public static void logEvent(String eventId) {
        logEvent(eventId, null);
    }

    public static synchronized void logEvent(String eventId, Map<String, String> parameters) {
        eventNames.add(eventId);
        eventParams.add(parameters == null ? null : new HashMap<>(parameters));
    }
}
