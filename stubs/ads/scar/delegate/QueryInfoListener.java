/*
 * Stand-in for the Unity Ads SCAR adapter (not served here): hears a generated query info, or the failure.
 */
package ads.scar.delegate;

import com.google.android.gms.ads.query.QueryInfo;

public interface QueryInfoListener {
    void onQueryInfo(String adUnitId, String query, QueryInfo queryInfo);

    void onFailure(String error);
}
