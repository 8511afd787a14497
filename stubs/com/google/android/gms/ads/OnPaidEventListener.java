/*
 * Stand-in for Google Mobile Ads (not served here): hears the paid value of an impression.
 */
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
