/*
 * Stand-in for Google Mobile Ads (not served here): a load error.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
