/*
 * Stand-in for the IAB Open Measurement SDK, PubMatic build (not served here): provides the volume settings.
 */
package com.iab.omid.library.pubmatic.devicevolume;

public final class b_2 {
    public a_2 a() {
        return new a_2();
    }
}
