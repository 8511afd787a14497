/*
 * Stand-in for the Unity Ads SCAR adapter (not served here): makes the signals (query infos) of ad requests.
 */
package ads.scar.delegate;

import android.content.Context;

import ads.scar.request.ScarAdRequest;
import com.unity3d.scar.adapter.common.a_2;

public interface ScarAdapterDelegate {
    void generateQueryInfo(Context context, String adUnitId, ScarAdRequest format, a_2 signalHandler, SignalCallback signalCallback);

    void generateDefaultQueryInfo(Context context, ScarAdRequest format, a_2 signalHandler, SignalCallback signalCallback);
}
