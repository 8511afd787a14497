/*
 * Stand-in for Amazon Publisher Services (not served here): which MRAID rules apply.
 */
package com.amazon.device.ads;

public enum MRAIDPolicy {
    CUSTOM
}
