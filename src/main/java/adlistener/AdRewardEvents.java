/*
 * Static helper that calls onAdRewarded on the given listener; the Map argument is ignored.
 */
package adlistener;

import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdRewardListener;

import java.util.Map;

public abstract class AdRewardEvents
{

    public AdRewardEvents()
    {
    }

    public static void fireAdRewarded(AdapterAdRewardListener listener, Map map)
    {
        listener.onAdRewarded();
    }
}
