/*
 * Stand-in for Amazon Publisher Services (not served here): the mediation a bid is asked for.
 */
package com.amazon.aps.ads.model;

public enum ApsAdNetwork {
    MAX
}
