/*
 * Stand-in for the Unity Ads SCAR adapter (not served here): does the SDK work an adapter hands on.
 */
package listener;

import android.content.Context;

import java.util.List;

import model.ScarAdRequest;

public interface ScarAdapterDelegate {
    void loadAd(Context context, String format, ScarAdRequest request, ScarAdListener listener);

    void initialize(Context context, List placementIds, ScarAdListener listener);

    void setConsent(Context context, boolean consent, ScarAdListener listener);
}
