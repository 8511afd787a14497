/*
 * Static pass-through helpers for AdapterAdListener: each fire method invokes the matching
 * listener callback and never reads its trailing Map parameter.
 */
package adlistener;

import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;

import java.util.Map;

public abstract class AdListenerEvents
{

    public AdListenerEvents()
    {
    }

    public static void fireAdClicked(AdapterAdListener listener, Map map)
    {
        listener.onAdClicked();
    }

    /**
     * The error type, numeric code and message reach onAdLoadFailed unchanged and in the same
     * order; fireAdShowFailed likewise passes only the code and message.
     */
    public static void fireAdLoadFailed(AdapterAdListener listener, AdapterErrorType errorType, int i, String s, Map map)
    {
        listener.onAdLoadFailed(errorType, i, s);
    }

    public static void fireAdLoadSuccess(AdapterAdListener listener, Map map)
    {
        listener.onAdLoadSuccess();
    }

    public static void fireAdOpened(AdapterAdListener listener, Map map)
    {
        listener.onAdOpened();
    }

    public static void fireAdShowFailed(AdapterAdListener listener, int i, String s, Map map)
    {
        listener.onAdShowFailed(i, s);
    }
}
