/*
 * Stand-in for the Adjust SDK (not served here). Nothing is sent anywhere: it keeps the config it was
 * started with, and every install it reports is organic.
 */
package com.adjust.sdk;

public class AdjustInstance {
    private AdjustConfig config;
    private boolean resumed;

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
}
