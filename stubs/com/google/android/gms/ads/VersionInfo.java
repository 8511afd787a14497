/*
 * Stand-in for Google Mobile Ads (not served here): the SDK version.
 */
package com.google.android.gms.ads;

public class VersionInfo {
    @Override
    public String toString() {
        return "0.0.0";
    }
}
