/*
 * Forwards initialization, consent and generic ad loading to a delegate, and shows ads it finds in
 * a per-placement map. Subclasses must assign delegate before the forwarded calls and fill
 * adsByPlacement, since neither is set here. showAd reads the map and reports a missing entry
 * through the error handler; otherwise it records the ad and posts its show to the UI thread.
 */
package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import listener.ScarAdListener;
import listener.ScarAdapterDelegate;
import model.ScarAd;
import model.ScarAdRequest;

/**
 * A skeletal {@link ScarAdapter} implementation.
 */
public abstract class AbstractScarAdapter implements ScarAdapter {

    protected ScarErrorHandler errorHandler;
    protected Map adsByPlacement;
    protected ScarAdapterDelegate delegate;
    protected ScarAd currentAd;

    public AbstractScarAdapter(final ScarErrorHandler errorHandler) {
        // ConcurrentHashMap rejects null keys, so showAd with a null placementId throws
        // NullPointerException from get rather than reporting a missing ad.
        adsByPlacement = new ConcurrentHashMap();
        this.errorHandler = errorHandler;
    }

    @Override
    public void loadAd(final Context context, final String format, final ScarAdRequest adRequest,
        final ScarAdListener scarAdListener) {
        delegate.loadAd(context, format, adRequest, scarAdListener);
    }

    @Override
    public void initialize(Context context, List pids, ScarAdListener listener) {
        delegate.initialize(context, pids, listener);
    }

    @Override
    public void setConsent(Context context, boolean consent, ScarAdListener listener) {
        delegate.setConsent(context, consent, listener);
    }

    @Override
    public void showAd(final Activity activity, String adUnitId, String placementId) {
        final ScarAd ad = (ScarAd) adsByPlacement.get(placementId);
        if (ad == null) {
            // For placement "p1" the error text is "Could not find ad for placement 'p1'.".
            errorHandler.handleError(GmaAdError.noAd(placementId, adUnitId,
                    "Could not find ad for placement '" + placementId + "'."));
        } else {
            // Stored in the field before posting; the posted task shows this local when it runs on
            // the UI thread, not the field.
            currentAd = ad;
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ad.show(activity);
                }
            });
        }
    }
}
