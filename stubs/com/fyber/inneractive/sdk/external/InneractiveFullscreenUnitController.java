/*
 * Stand-in for the Fyber (DT Exchange / Inneractive) SDK, not served here: a full-screen
 * controller. Showing reports the impression, then the close on the main looper; a rewarded
 * listener is granted its reward just before the close. The spot is used up.
 */
package com.fyber.inneractive.sdk.external;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InneractiveFullscreenUnitController extends InneractiveUnitController {
    private InneractiveFullscreenAdEventsListener eventsListener;
    private InneractiveFullScreenAdRewardedListener rewardedListener;

    public void addContentController(InneractiveFullscreenVideoContentController contentController) {
    }

    public void setEventsListener(InneractiveFullscreenAdEventsListener eventsListener) {
        this.eventsListener = eventsListener;
    }

    public void setRewardedListener(InneractiveFullScreenAdRewardedListener rewardedListener) {
        this.rewardedListener = rewardedListener;
    }

    public void show(Activity activity) {
        final InneractiveAdSpot shown = spot;
        shown.destroy();
        eventsListener.onAdImpression(shown);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (rewardedListener != null) {
                    rewardedListener.onAdRewarded(shown);
                }
                eventsListener.onAdDismissed(shown);
            }
        });
    }
}
