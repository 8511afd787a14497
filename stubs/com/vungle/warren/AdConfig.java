/*
 * Stand-in for the Vungle SDK (not served here): play settings (the stand-in has none).
 */
package com.vungle.warren;

public class AdConfig {
}
