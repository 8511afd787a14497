/*
 * Stand-in for the Adjust SDK (not served here): callback for Adjust.getDefaultInstance().getAttribution.
 */
package com.adjust.sdk;

public interface OnAttributionReadListener {
    void onAttributionRead(AdjustAttribution attribution);
}
