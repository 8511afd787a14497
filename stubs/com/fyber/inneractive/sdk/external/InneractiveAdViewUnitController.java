/*
 * Stand-in for the Fyber (DT Exchange / Inneractive) SDK, not served here: a banner controller.
 * Binding puts a small view with the word "Ad" into the container and reports an impression.
 */
package com.fyber.inneractive.sdk.external;

import android.view.ViewGroup;
import android.widget.TextView;

public class InneractiveAdViewUnitController extends InneractiveUnitController {
    private InneractiveAdViewEventsListener eventsListener;
    private TextView adView;

    public void setEventsListener(InneractiveAdViewEventsListener eventsListener) {
        this.eventsListener = eventsListener;
    }

    public void bindView(ViewGroup container) {
        adView = new TextView(container.getContext());
        adView.setText("Ad");
        container.addView(adView);
        if (eventsListener != null) {
            eventsListener.onAdImpression(spot);
        }
    }

    public void unbindView(ViewGroup container) {
        container.removeView(adView);
    }
}
