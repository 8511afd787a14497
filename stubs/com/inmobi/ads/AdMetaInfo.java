/*
 * Stand-in for the InMobi SDK (not served here): facts about a loaded ad (the stand-in has none).
 */
package com.inmobi.ads;

public class AdMetaInfo {
}
