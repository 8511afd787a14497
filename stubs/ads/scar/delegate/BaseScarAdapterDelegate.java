/*
 * Stand-in for the Unity Ads SCAR adapter (not served here): a signal maker with a default ad unit
 * id per format (the format's name here).
 */
package ads.scar.delegate;

import ads.scar.request.ScarAdRequest;

public abstract class BaseScarAdapterDelegate implements ScarAdapterDelegate {
    protected String getDefaultAdUnitId(ScarAdRequest format) {
        return format.name();
    }
}
