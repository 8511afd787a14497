/*
 * Requests query info from the ads SDK for one ad unit and format. generateQueryInfo builds an
 * AdRequest from the injected provider. It wraps the signal handler and callback in a
 * QueryInfoCallbackAdapter inside a QueryInfoForwarder, then starts QueryInfo.generate with the
 * mapped AdFormat. Results arrive later through the forwarder, not as a return value.
 */
package ads.signal;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import ads.request.AdRequestProvider;
import ads.scar.delegate.BaseScarAdapterDelegate;
import ads.scar.delegate.QueryInfoCallbackAdapter;
import ads.scar.delegate.ScarAdapterDelegate;
import ads.scar.delegate.SignalCallback;
import ads.scar.request.ScarAdRequest;

public class SignalGenerator extends BaseScarAdapterDelegate implements ScarAdapterDelegate {

    private AdRequestProvider requestProvider;

    public SignalGenerator(AdRequestProvider requestProvider) {
        this.requestProvider = requestProvider;
    }

    @Override
    public void generateQueryInfo(Context context, String adUnitId, ScarAdRequest format, com.unity3d.scar.adapter.common.a_2 signalHandler, SignalCallback signalCallback) {
        AdRequest adRequest = requestProvider.createRequest();
        QueryInfoForwarder forwarder = new QueryInfoForwarder(adUnitId, new QueryInfoCallbackAdapter(signalHandler, signalCallback));
        // The forwarder receives the outcome asynchronously, so this method returns before any
        // callback fires.
        QueryInfo.generate(context, toAdFormat(format), adRequest, forwarder);
    }

    @Override
    public void generateDefaultQueryInfo(Context context, ScarAdRequest format, com.unity3d.scar.adapter.common.a_2 signalHandler, SignalCallback signalCallback) {
        // getDefaultAdUnitId comes from BaseScarAdapterDelegate, and from here the request runs
        // exactly as it does for an explicit ad unit.
        String defaultAdUnitId = getDefaultAdUnitId(format);
        generateQueryInfo(context, defaultAdUnitId, format, signalHandler, signalCallback);
    }

    /**
     * Any ScarAdRequest value outside the three listed maps to AdFormat.UNKNOWN rather than
     * throwing.
     */
    public AdFormat toAdFormat(ScarAdRequest format) {
        switch(format) {
            case INTERSTITIAL:
                return AdFormat.INTERSTITIAL;
            case BANNER:
                return AdFormat.BANNER;
            case REWARDED:
                return AdFormat.REWARDED;
            default:
                return AdFormat.UNKNOWN;
        }
    }
}
