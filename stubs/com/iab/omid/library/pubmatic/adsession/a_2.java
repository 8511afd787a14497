/*
 * Stand-in for the IAB Open Measurement SDK, PubMatic build (not served here): an ad session, which keeps the device volume it is told.
 */
package com.iab.omid.library.pubmatic.adsession;

public class a_2 {
    private float deviceVolume;

    /** Returns the session's state publisher, which is the session itself here. */
    public a_2 d() {
        return this;
    }

    public void a(float volume) {
        deviceVolume = volume;
    }

    public float getDeviceVolume() {
        return deviceVolume;
    }
}
