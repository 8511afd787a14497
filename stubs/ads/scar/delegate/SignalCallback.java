/*
 * Stand-in for the Unity Ads SCAR adapter (not served here): hears the signal made for an ad unit, or the failure.
 */
package ads.scar.delegate;

public interface SignalCallback {
    void onSignal(String adUnitId, String signal);

    void onFailure(String error);
}
