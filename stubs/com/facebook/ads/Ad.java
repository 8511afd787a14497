/*
 * Stand-in for the Facebook Audience Network SDK (not served here): any ad, as the listeners get
 * it.
 */
package com.facebook.ads;

public interface Ad {
}
