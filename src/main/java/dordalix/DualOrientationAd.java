/*
 * Holds one ad unit per screen orientation and forwards queries and lifecycle calls to whichever
 * one the Selector currently picks. The inner listener is what gets registered on the units; it
 * passes clicks, load failures and shows through from either unit, but closes and loads only when
 * they come from the active unit or from an ad inside it when that unit is a PriorityAdGroup.
 * setOrientation changes the selected unit and moves resume and pause between the two using the
 * last resumed activity.
 */
package dordalix;

import android.app.Activity;

import java.lang.ref.WeakReference;

import ad.priority.AdEventLogger;
import ad.priority.OrientationSetter;
import ad.priority.Selector;

public class DualOrientationAd extends AdUnitBase
    implements OrientationSetter
{

    private final Selector orientationSwitch;
    private final AdUnitBase portraitAd;
    private final AdUnitBase landscapeAd;
    /**
     * Set by setListener2 and cleared by the first orientation change after it, which then
     * registers the inner listener on the newly active unit too.
     */
    private boolean pendingSwitch;
    private AdEventListener listener;
    private final AdEventListener innerListener = new AdEventListener() {

        // true for the active ad itself or an ad inside the active group
        boolean isCurrentOrMember(AdUnitBase ad)
        {
            AdUnitBase activeAd = getActiveAd();
            return ad == activeAd || (activeAd instanceof PriorityAdGroup) && ((PriorityAdGroup)activeAd).containsAd(ad);
        }

        public void onAdClicked2(AdUnitBase ad)
        {
            if(listener != null)
                listener.onAdClicked2(ad);
        }

        public void onAdClosed(AdUnitBase ad)
        {
            if(isCurrentOrMember(ad) && listener != null)
                listener.onAdClosed(ad);
        }

        public void onAdLoadFailed(AdUnitBase ad)
        {
            if(listener != null)
                listener.onAdLoadFailed(ad);
        }

        public void onAdLoaded2(AdUnitBase ad)
        {
            if(isCurrentOrMember(ad) && listener != null)
                listener.onAdLoaded2(ad);
        }

        public void onAdShown(AdUnitBase ad, String s, String s1)
        {
            if(listener != null)
                listener.onAdShown(ad, s, s1);
        }

    }
;
    /**
     * Held weakly and only between a resume and the next pause or destroy; orientation switches
     * forward lifecycle calls only while it is set.
     */
    private WeakReference activityRef;

    public DualOrientationAd(int orientation, AdUnitBase portrait, AdUnitBase landscape)
    {
        pendingSwitch = false;
        listener = null;
        portraitAd = portrait;
        landscapeAd = landscape;
        orientationSwitch = new Selector(orientation);
        // Logs both units' hash codes so they can be told apart in debug output.
        AdEventLogger.logDebug(String.format("inter port:%d,land%d", new Object[] {
            Integer.valueOf(portrait.hashCode()), Integer.valueOf(landscape.hashCode())
        }));
    }

    private void registerListener()
    {
        getActiveAd().setListener2(innerListener);
    }

    /**
     * Destroy reaches both units, while pause and resume reach only the active one.
     */
    public void onActivityDestroyed(Activity activity)
    {
        super.onActivityDestroyed(activity);
        activityRef = null;
        portraitAd.onActivityDestroyed(activity);
        landscapeAd.onActivityDestroyed(activity);
    }

    public void onActivityPaused(Activity activity)
    {
        super.onActivityPaused(activity);
        activityRef = null;
        getActiveAd().onActivityPaused(activity);
    }

    public void onActivityResumed(Activity activity)
    {
        super.onActivityResumed(activity);
        activityRef = new WeakReference(activity);
        getActiveAd().onActivityResumed(activity);
    }

    public void reset()
    {
        getActiveAd().reset();
    }

    public boolean isReady()
    {
        return getActiveAd().isReady();
    }

    public boolean isReadyFor(AdBase.AdPlatform adType)
    {
        return getActiveAd().isReadyFor(adType);
    }

    public boolean isLoaded()
    {
        return getActiveAd().isLoaded();
    }

    public boolean isLoadedFor(AdBase.AdPlatform adType)
    {
        return getActiveAd().isLoadedFor(adType);
    }

    public void setListener2(AdEventListener eventListener)
    {
        pendingSwitch = true;
        listener = eventListener;
        registerListener();
    }

    /**
     * The Selector chooses between the two producers by its current mode; the first yields
     * portraitAd, the second landscapeAd.
     */
    public AdUnitBase getActiveAd()
    {
        return (AdUnitBase)orientationSwitch.select(new Selector.Producer() {

            public AdUnitBase produce()
            {
                return portraitAd;
            }

        }, new Selector.Producer() {

            public AdUnitBase produce()
            {
                return landscapeAd;
            }

        });
    }

    public String getNetworkName()
    {
        return getActiveAd().getNetworkName();
    }

    /**
     * A call with the current mode does nothing. Otherwise, if a listener was set since the last
     * switch, the inner listener is registered again on the newly active unit, and later switches
     * skip this. runByMode then resumes the unit for the new mode and pauses the other, as long as
     * an activity is held.
     */
    public void setOrientation(int orientation)
    {
        if(orientationSwitch.getMode() == orientation)
        {
            return;
        } else
        {
            orientationSwitch.setMode(orientation);
            if(pendingSwitch)
            {
                setListener2(listener);
                pendingSwitch = false;
            }
            orientationSwitch.runByMode(new Runnable() {

                public void run()
                {
                    if(activityRef != null)
                    {
                        portraitAd.onActivityResumed((Activity)activityRef.get());
                        landscapeAd.onActivityPaused((Activity)activityRef.get());
                    }
                }

            }, new Runnable() {

                public void run()
                {
                    if(activityRef != null)
                    {
                        landscapeAd.onActivityResumed((Activity)activityRef.get());
                        portraitAd.onActivityPaused((Activity)activityRef.get());
                    }
                }

            });
            return;
        }
    }

    public String getTag()
    {
        return getActiveAd().getTag();
    }

    public String getDescription()
    {
        return getActiveAd().getDescription();
    }

    public AdBase.AdPlatform getAdType()
    {
        return getActiveAd().getAdType();
    }

}
