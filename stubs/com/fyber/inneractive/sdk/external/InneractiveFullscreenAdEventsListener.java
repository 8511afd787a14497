/*
 * Stand-in for the Fyber (DT Exchange / Inneractive) SDK, not served here: events of a shown
 * full-screen ad.
 */
package com.fyber.inneractive.sdk.external;

public interface InneractiveFullscreenAdEventsListener {
    void onAdImpression(InneractiveAdSpot spot);

    void onAdClicked(InneractiveAdSpot spot);

    void onAdDismissed(InneractiveAdSpot spot);

    void onAdWillOpenExternalApp(InneractiveAdSpot spot);

    void onAdEnteredErrorState(InneractiveAdSpot spot, InneractiveUnitController.AdDisplayError error);

    void onAdWillCloseInternalBrowser(InneractiveAdSpot spot);
}
