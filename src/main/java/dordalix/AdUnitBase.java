/*
 * Base for ad units: subclasses supply load and ready checks, reset and listener wiring, while the
 * activity lifecycle hooks do nothing and getRevenue returns 0 unless overridden.
 */
package dordalix;

import android.app.Activity;

public abstract class AdUnitBase extends AdBase
{

    protected int state;

    public AdUnitBase()
    {
    }

    public abstract boolean isLoaded();

    /**
     * Returns false when asked about this unit's own platform type and otherwise falls back to
     * isLoaded; isReadyFor follows the same rule with isReady.
     */
    public boolean isLoadedFor(AdBase.AdPlatform adType)
    {
        if(adType == getAdType())
            return false;
        return isLoaded();
    }

    public abstract boolean isReady();

    public boolean isReadyFor(AdBase.AdPlatform adType)
    {
        if(adType == getAdType())
            return false;
        return isReady();
    }

    public void onActivityDestroyed(Activity activity)
    {
    }

    public void onActivityPaused(Activity activity)
    {
    }

    public void onActivityResumed(Activity activity)
    {
    }

    public abstract void reset();

    public abstract void setListener2(AdEventListener listener);

    public void setState(int i)
    {
        state = i;
    }

    public double getRevenue()
    {
        return 0.0D;
    }
}
