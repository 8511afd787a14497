/*
 * Stand-in for the Unity Ads SCAR adapter (not served here): passes a generated query on to the
 * signal callback as the ad unit's signal.
 */
package ads.scar.delegate;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.a_2;

public class QueryInfoCallbackAdapter implements QueryInfoListener {
    private final SignalCallback signalCallback;

    public QueryInfoCallbackAdapter(a_2 signalHandler, SignalCallback signalCallback) {
        this.signalCallback = signalCallback;
    }

    @Override
    public void onQueryInfo(String adUnitId, String query, QueryInfo queryInfo) {
        signalCallback.onSignal(adUnitId, query);
    }

    @Override
    public void onFailure(String error) {
        signalCallback.onFailure(error);
    }
}
