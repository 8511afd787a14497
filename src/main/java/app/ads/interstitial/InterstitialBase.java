/*
 * Empty abstract layer between AdUnitBase and interstitial units, adding no members.
 */
package app.ads.interstitial;

import dordalix.AdUnitBase;

public abstract class InterstitialBase extends AdUnitBase {
}
