package listener;

/**
 * Hears the revenue of each ad impression. AdManager keeps two: the event listener and the
 * revenue tracker.
 */
public interface AdEventListener {
    /**
     * @param adPlatform the mediation that served the ad, e.g. "Max" or "Admob"
     * @param adSource   the network that filled it
     * @param adUnitId   the ad unit id
     * @param adType     the format, e.g. "BANNER", "INTER" or "REWARDED"
     * @param revenue    revenue of this impression, in currency units
     * @param currency   ISO code of the currency, e.g. "USD"
     */
    void reportImpressionRevenue(String adPlatform, String adSource, String adUnitId, String adType, double revenue, String currency);
}
