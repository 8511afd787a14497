/*
 * Stand-in for the AppLovin SDK (not served here): what initialisation reports (nothing here).
 */
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
