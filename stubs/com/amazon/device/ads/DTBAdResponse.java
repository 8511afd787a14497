/*
 * Stand-in for Amazon Publisher Services (not served here): a bid (never made here).
 */
package com.amazon.device.ads;

public class DTBAdResponse {
}
