/*
 * Stand-in for the AppLovin SDK (not served here): an ad served by the direct AppLovin SDK.
 */
package com.applovin.sdk;

public class AppLovinAd {
}
