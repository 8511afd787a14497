/*
 * Stand-in for AppLovin MAX (not served here): a loaded ad of one unit. It earns nothing and names
 * AppLovin as the network that filled it.
 */
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;

    public MaxAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public double getRevenue() {
        return 0;
    }

    public String getNetworkName() {
        return "AppLovin";
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getPlacement() {
        return null;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public String getAdValue(String key, String defaultValue) {
        return defaultValue;
    }
}
