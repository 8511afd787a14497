/*
 * Static pass-through helpers: each fire method calls the same-named no-argument callback on the
 * given AdapterAdInteractionListener, and the trailing Map parameter is never read, so its
 * contents cannot affect the event.
 */
package adlistener;

import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdInteractionListener;

import java.util.Map;

public abstract class AdInteractionEvents
{

    public AdInteractionEvents()
    {
    }

    public static void fireAdClosed(AdapterAdInteractionListener listener, Map map)
    {
        listener.onAdClosed();
    }

    public static void fireAdEnded(AdapterAdInteractionListener listener, Map map)
    {
        listener.onAdEnded();
    }

    public static void fireAdStarted(AdapterAdInteractionListener listener, Map map)
    {
        listener.onAdStarted();
    }

    public static void fireAdVisible(AdapterAdInteractionListener listener, Map map)
    {
        listener.onAdVisible();
    }
}
