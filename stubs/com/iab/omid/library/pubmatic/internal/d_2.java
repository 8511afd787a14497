/*
 * Stand-in for the IAB Open Measurement SDK, PubMatic build (not served here): holder of the app-state listener interface.
 */
package com.iab.omid.library.pubmatic.internal;

public final class d_2 {
    private d_2() {
    }

    /** Told whether the app is in the foreground. */
    public interface a_2 {
        void a(boolean state);
    }
}
