/*
 * Stand-in for Amazon Publisher Services (not served here): the listener of APS ad events.
 */
package com.amazon.aps.ads.listeners;

public interface ApsAdListener {
}
