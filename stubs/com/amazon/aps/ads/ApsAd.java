/*
 * Stand-in for Amazon Publisher Services (not served here): an ad the APS listener is told about.
 */
package com.amazon.aps.ads;

public class ApsAd {
}
