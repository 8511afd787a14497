package com.utility.ad.common;

/**
 * What every ad of the com.utility.ad layer tells about itself: its network, a description and
 * the unit id.
 */
public abstract class AbstractAd {

    /**
     * The network an ad comes from; ADP_SELF is the app's own (recommended app) ad.
     */
    public enum ADProvider {
        ADP_SELF,
        ADP_ADMOB,
        ADP_MAX,
        ADP_APPLOVIN,
        ADP_FYBER,
        ADP_INMOBI,
        ADP_UNITY,
        ADP_VUNGLE,
        ADP_FACEBOOK
    }

    public abstract String getDescription();

    public abstract String getID();

    public abstract ADProvider getProvider();
}
