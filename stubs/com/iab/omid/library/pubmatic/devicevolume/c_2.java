/*
 * Stand-in for the IAB Open Measurement SDK, PubMatic build (not served here): told the device volume, from 0 to 1.
 */
package com.iab.omid.library.pubmatic.devicevolume;

public interface c_2 {
    void a(float volume);
}
