package dordalix;

/**
 * Base of every ad unit, banner, interstitial, rewarded or native: the platform that serves it, a
 * description and a tag (its unit id) for the logs, and the revenue one impression is expected to
 * bring.
 */
public abstract class AdBase {

    /**
     * ADP_INNER marks a wrapper that only groups other ads (priority groups, orientation pairs).
     */
    public enum AdPlatform {
        ADP_INNER,
        ADP_SELF,
        ADP_MAX,
        ADP_APPLOVIN,
        ADP_ADMOB,
        ADP_ADMOB_NATIVE,
        ADP_FYBER,
        ADP_INMOBI,
        ADP_UNITY,
        ADP_VUNGLE,
        ADP_FACEBOOK
    }

    public abstract AdPlatform getAdType();

    public abstract String getDescription();

    public abstract String getTag();

    /**
     * Name of the network that filled the ad; empty while none has.
     */
    public String getNetworkName() {
        return "";
    }

    /**
     * Expected revenue of one impression; 0 when nothing is known.
     */
    public double getRevenue() {
        return 0.0D;
    }
}
