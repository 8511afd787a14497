/*
 * Stand-in for the Adjust SDK (not served here). Nothing is sent anywhere: it keeps the config it was
 * started with and the tokens of the events it was given, and every install it reports is organic.
 */
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public class AdjustInstance {
    private AdjustConfig config;
    private boolean resumed;
    final List<String> trackedEvents = new ArrayList<>();
    final List<AdjustAdRevenue> trackedAdRevenue = new ArrayList<>();

    public void initSdk(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    /** Answers at once with an organic attribution. */
    public void getAttribution(OnAttributionReadListener listener) {
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.network = "Organic";
        listener.onAttributionRead(attribution);
    }

    /** The app came to the foreground: the session is active. */
    public void onResume() {
        resumed = true;
    }

    /** The app went to the background. */
    public void onPause() {
        resumed = false;
    }

    /** Records the event's token. */
    public synchronized void trackEvent(AdjustEvent event) {
        trackedEvents.add(event.eventToken);
    }

    /** Records the ad revenue. */
    public synchronized void trackAdRevenue(AdjustAdRevenue adRevenue) {
        trackedAdRevenue.add(adRevenue);
    }
}
