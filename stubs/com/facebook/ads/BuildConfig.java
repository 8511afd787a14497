/*
 * Stand-in for the Facebook Audience Network SDK (not served here): the class FacebookAdParser
 * looks up to find the SDK on the class path.
 */
package com.facebook.ads;

public final class BuildConfig {
}
