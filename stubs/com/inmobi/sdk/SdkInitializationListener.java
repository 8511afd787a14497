/*
 * Stand-in for the InMobi SDK (not served here): hears that the SDK start is done (null error) or
 * failed.
 */
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
