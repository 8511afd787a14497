/*
 * Stand-in for the Vungle SDK (not served here): the class VungleAdParser looks up to find the SDK
 * on the class path.
 */
package com.vungle.warren;

public final class BuildConfig {
}
