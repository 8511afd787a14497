/*
 * Groups child ad units behind one AdUnitBase, passing lifecycle calls down to each child and
 * relaying child events to a single outer listener. A readiness check walks the children in list
 * order, or in the order chosen by the sorter that setLevel installs. The first ready child wins,
 * and each child after it is only asked isLoadedFor. The winning child is reported back to the
 * sorter. Destroying the activity empties the group and drops the sorter.
 */
package dordalix;

import ad.priority.AdEventLogger;
import ad.priority.AdSorter;
import ad.priority.RecentAwareSorter;
import ad.priority.RevenueSorter;
import ad.priority.PredictBidSorter;
import ad.priority.ProviderSorter;
import dordalix.AdBase.AdPlatform;
import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PriorityAdGroup extends AdUnitBase {

    /**
     * NONE keeps list order; each other value makes setLevel build a different sorter type.
     */
    public enum PriorityLevel {
        NONE,
        ID_LEVEL,
        PROVIDER_LEVEL,
        BID_LEVEL,
        PREDICT_BID_LEVEL,
    }

    /**
     * Outer listener; null until setListener2, and while null the forwarder drops every child
     * event.
     */
    private AdEventListener listener;

    private final List<AdUnitBase> ads;
    private PriorityLevel level;
    private AdSorter sorter;

    /**
     * Single listener installed on every child; it reads the listener field at each event, so
     * child events reach whichever outer listener is current.
     */
    private final AdEventListener forwarder = new AdEventListener() {
        @Override
        public void onAdShown(AdUnitBase adBase, String network_tag, String network_desc) {
            if (listener != null)
                listener.onAdShown(adBase, network_tag, network_desc);
        }

        @Override
        public void onAdLoaded2(AdUnitBase adBase) {
            if (listener != null)
                listener.onAdLoaded2(adBase);
        }

        @Override
        public void onAdClicked2(AdUnitBase adBase) {
            if (listener != null)
                listener.onAdClicked2(adBase);
        }

        @Override
        public void onAdClosed(AdUnitBase adBase) {
            if (listener != null)
                listener.onAdClosed(adBase);
        }

        @Override
        public void onAdLoadFailed(AdUnitBase adBase) {
            if (listener != null)
                listener.onAdLoadFailed(adBase);
        }
    };

    public PriorityAdGroup(List<AdUnitBase> ads) {
        // The list is copied, so the caller adding or removing entries later does not change the
        // group's children.
        this.ads = new ArrayList<>(ads);
        this.level = PriorityLevel.NONE;
        this.sorter = null;

        // Each child gets its position as state, e.g. the third child gets 2.
        for (int i = 0; i < this.ads.size(); i++) {
            this.ads.get(i).setState(i);
        }
    }

    @Override
    public void reset() {
        for (AdUnitBase it: this.ads)
            it.reset();
    }

    @Override
    public void onActivityPaused(Activity act)
    {
        for (AdUnitBase it: this.ads)
            it.onActivityPaused(act);

        super.onActivityPaused(act);
    }

    @Override
    public void onActivityResumed(Activity act) {
        for (AdUnitBase it: this.ads)
            it.onActivityResumed(act);

        super.onActivityResumed(act);
    }

    @Override
    public boolean isReady()
    {
        // A null platform never equals ADP_INNER, so every child is consulted with a null
        // platform.
        return isReadyFor(null);
    }

    @Override
    public boolean isReadyFor(AdPlatform platform)
    {
        AdEventLogger.firstShowRequest(true);

        // Asking for the group's own platform, ADP_INNER, returns false without touching any
        // child, after the show request above is already logged.
        if (platform == this.getAdType())
            return false;

        boolean result = false;

        // Example: with children A, B, C where B is the first ready one, A and B are asked
        // isReadyFor, B wins, and C only gets isLoadedFor.
        if (level == PriorityLevel.NONE) {
            for (int i = 0; i < ads.size(); i++) {
                AdUnitBase ad = ads.get(i);
                if (!result) {
                    if (ad.isReadyFor(platform)) {
                        result = true;
                    }
                } else {
                    // load the left ads to cache
                    ad.isLoadedFor(platform);
                }
            }
        } else {
            // The sorter is non-null here because level changes only through setLevel, which
            // builds a sorter for every non-NONE value. Sorting a copy leaves the group's own
            // order intact.
            List<AdUnitBase> list = sorter.sort(new ArrayList<>(ads));
            for (int i = 0; i < list.size(); i++) {
                AdUnitBase ad = list.get(i);
                if (!result) {
                    if (ad.isReadyFor(platform)) {

                        // record the shown ad at the sorter
                        sorter.record(ad);
                        result = true;
                    }
                } else {
                    // load the left ads to cache
                    ad.isLoadedFor(platform);
                }
            }
        }

        // The result is logged whichever branch produced it.
        AdEventLogger.interAdShowResult(result);
        return result;
    }

    public void setLevel(PriorityLevel level)
    {
        // The level and the sorter change together. Each call replaces any previous sorter with a
        // new one primed from a copy of the current children.
        this.level = level;

        switch (level) {
            case NONE:
                this.sorter = null;
                break;
            case ID_LEVEL:
                sorter = new RecentAwareSorter();
                sorter.updateWindow(new ArrayList<>(ads));
                break;
            case PROVIDER_LEVEL:
                sorter = new ProviderSorter();
                sorter.updateWindow(new ArrayList<>(ads));
                break;
            case BID_LEVEL:
                sorter = new RevenueSorter();
                sorter.updateWindow(new ArrayList<>(ads));
                break;
            case PREDICT_BID_LEVEL:
                sorter = new PredictBidSorter();
                sorter.updateWindow(new ArrayList<>(ads));
                break;
        }
    }

    /**
     * Matches by identity rather than equals and searches nested groups depth-first, so an ad two
     * groups deep is still found.
     */
    boolean containsAd(AdUnitBase adUnit)
    {
        for (AdUnitBase it : ads) {
            if (it == adUnit) {
                return true;
            }

            if (it instanceof PriorityAdGroup && ((PriorityAdGroup)it).containsAd(adUnit))
                return true;
        }

        return false;
    }

    @Override
    public String getDescription() {
        // For three children this gives "Priority Ad, count: 3", and after onActivityDestroyed it
        // gives count 0.
        return String.format("Priority Ad, count: %d", this.ads.size());
    }

    @Override
    public String getTag() { return ""; }

    @Override
    public AdPlatform getAdType() { return AdPlatform.ADP_INNER; }

    @Override
    public boolean isLoaded() {
        return isLoadedFor(null);
    }

    @Override
    public boolean isLoadedFor(AdPlatform platform) {
        AdEventLogger.firstShowRequest(true);

        // Same self-platform rule as isReadyFor.
        if (platform == this.getAdType())
            return false;

        boolean result = false;

        // There is no early exit, so every child is asked even after one reports loaded; for
        // children that report false, true, false, all three are called and true is returned.
        for (AdUnitBase ad: ads) {
            if (ad.isLoadedFor(platform)) {
                result = true;
            }
        }

        AdEventLogger.interAdCheckResult(result);
        return result;
    }

    @Override
    public void setListener2(AdEventListener listener) {
        // The listener is stored first, then each child's own listener is replaced by the
        // forwarder.
        this.listener = listener;

        for (AdUnitBase ad: ads) {
            ad.setListener2(forwarder);
        }
    }

    @Override
    public void onActivityDestroyed(Activity act)
    {
        for (AdUnitBase it: ads) {
            it.onActivityDestroyed(act);
        }

        // Children are notified before the list is cleared; afterwards both readiness checks
        // return false because no child is left to answer.
        ads.clear();
        setLevel(PriorityLevel.NONE);

        super.onActivityDestroyed(act);
    }
}
