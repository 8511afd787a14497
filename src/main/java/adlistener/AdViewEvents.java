/*
 * Static pass-through helpers for AdapterAdViewListener events; each fire method calls the
 * matching callback and never reads its Map argument.
 */
package adlistener;

import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdViewListener;

import java.util.Map;

public abstract class AdViewEvents
{

    public AdViewEvents()
    {
    }

    public static void fireAdLeftApplication(AdapterAdViewListener listener, Map map)
    {
        listener.onAdLeftApplication();
    }

    /**
     * The caller supplies both the loaded view and the FrameLayout.LayoutParams to place it with;
     * neither is checked or changed here.
     */
    public static void fireAdLoadSuccess(AdapterAdViewListener listener, View view, FrameLayout.LayoutParams layoutParams, Map map)
    {
        listener.onAdLoadSuccess(view, layoutParams);
    }

    public static void fireAdScreenDismissed(AdapterAdViewListener listener, Map map)
    {
        listener.onAdScreenDismissed();
    }

    public static void fireAdScreenPresented(AdapterAdViewListener listener, Map map)
    {
        listener.onAdScreenPresented();
    }
}
