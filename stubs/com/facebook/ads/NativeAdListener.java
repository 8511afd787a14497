/*
 * Stand-in for the Facebook Audience Network SDK (not served here): the events of a native ad.
 */
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
}
