/*
 * Stand-in for the IAB Open Measurement SDK, PubMatic build (not served here): the settings the volume observer reads the volume through.
 */
package com.iab.omid.library.pubmatic.devicevolume;

public final class a_2 {
}
