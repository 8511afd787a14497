/*
 * Static hooks, one per ad event (load, failure, click, expiry), each taking the listener and the
 * ad; the class is abstract and is used only through these static calls.
 */
package ads.aps;

import com.amazon.aps.ads.ApsAd;
import com.amazon.aps.ads.listeners.ApsAdListener;

/**
 * ApsAdCallbacks
 *
 * - Contains callback handler methods.
 * - Does not process logic.
 **/
public abstract class ApsAdCallbacks {

    public static void notifyAdLoaded(ApsAdListener listener, ApsAd ad) {
    }

    public static void notifyAdFailed(ApsAdListener listener, ApsAd ad) {
    }

    public static void notifyAdClicked(ApsAdListener listener, ApsAd ad) {

    }

    public static void notifyAdExpired(ApsAdListener listener, ApsAd ad) {

    }
}
