/*
 * Adapts a QueryInfo generation callback to a QueryInfoListener. Failures pass the error string
 * straight through. A success reports the ad unit id given at construction, along with the query
 * string and the QueryInfo itself.
 */
package ads.signal;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import ads.scar.delegate.QueryInfoListener;

public class QueryInfoForwarder extends QueryInfoGenerationCallback  {

    private String adUnitId;
    private QueryInfoListener callback;

    public QueryInfoForwarder(String adUnitId, QueryInfoListener callback) {
        this.adUnitId = adUnitId;
        this.callback = callback;
    }

    @Override
    public void onFailure(String errorString) {
        callback.onFailure(errorString);
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        callback.onQueryInfo(adUnitId, queryInfo.getQuery(), queryInfo);
    }
}
