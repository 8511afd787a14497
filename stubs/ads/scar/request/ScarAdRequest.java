/*
 * Stand-in for the Unity Ads SCAR adapter (not served here): the ad format a signal is made for.
 */
package ads.scar.request;

public enum ScarAdRequest {
    BANNER,
    INTERSTITIAL,
    REWARDED
}
