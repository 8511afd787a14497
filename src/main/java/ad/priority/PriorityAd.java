/*
 * Combines several reward-ad adapters behind one RewardAdBase. The constructor numbers each
 * adapter by its list position with setAdSource, and setListener routes every adapter's callbacks
 * through one forwarding listener to the single outer listener. Activity events fan out to all
 * adapters, and so do network events. Readiness checks walk the adapters in list order, or, once
 * setLevel picks a non-NONE level, in the order a sorter for that level gives, and that sorter is
 * told which adapter won. onActivityDestroyed empties the adapter list and resets the level.
 */
package ad.priority;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import dordalix.AdBase;
import dordalix.PriorityAdGroup;
import app.reward.retry.RewardAdBase;
import app.reward.retry.RewardAdListener;

public class PriorityAd extends RewardAdBase {
    /**
     * Raw list of RewardAdBase objects; every access casts, so any other element type fails with
     * ClassCastException.
     */
    private final List adapters;
    /**
     * Null while level is NONE; setLevel replaces it with a fresh sorter for each other level it
     * handles, so any state a sorter keeps is lost on every call.
     */
    private AdSorter strategy;
    private PriorityAdGroup.PriorityLevel level;
    private RewardAdListener listener;

    /**
     * Each callback is dropped while listener is null; the rewardAd passed on is the child adapter
     * that raised it, not this wrapper.
     */
    private final RewardAdListener forwardingListener = new RewardAdListener() {
        @Override
        public void onRewardAdLoadStart(RewardAdBase rewardAd) {
            if (listener != null) listener.onRewardAdLoadStart(rewardAd);
        }

        @Override
        public void onRewardAdLoaded(RewardAdBase rewardAd) {
            if (listener != null) listener.onRewardAdLoaded(rewardAd);
        }

        @Override
        public void onRewardAdFailed(RewardAdBase rewardAd, String s, String s1) {
            if (listener != null) listener.onRewardAdFailed(rewardAd, s, s1);
        }

        @Override
        public void onRewardAdShown(RewardAdBase rewardAd) {
            if (listener != null) listener.onRewardAdShown(rewardAd);
        }

        @Override
        public void onRewardAdClosed(RewardAdBase rewardAd) {
            if (listener != null) listener.onRewardAdClosed(rewardAd);
        }

        @Override
        public void onRewardEarned(RewardAdBase rewardAd) {
            if (listener != null) listener.onRewardEarned(rewardAd);
        }
    };

    public PriorityAd(List adapters) {
        // Copied so that changes to the caller's list have no effect here, and clear() on destroy
        // empties only this copy.
        this.adapters = new ArrayList(adapters);
        this.level = PriorityAdGroup.PriorityLevel.NONE;
        strategy = null;

        // The source number is the adapter's index in the copied list, so the third adapter gets
        // 2.
        for (int i = 0; i < this.adapters.size(); i++) {
            RewardAdBase adapter = (RewardAdBase) this.adapters.get(i);
            adapter.setAdSource(i);
        }
    }

    @Override
    public void setListener(RewardAdListener listener) {
        // A null listener is allowed: adapters still get the forwarding listener, which then drops
        // every callback.
        this.listener = listener;

        for (Object obj : adapters) {
            RewardAdBase adapter = (RewardAdBase) obj;
            adapter.setListener(forwardingListener);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);

        for (Object obj : adapters) {
            RewardAdBase adapter = (RewardAdBase) obj;
            adapter.onActivityPaused(activity);
        }
    }

    @Override
    public void onNetworkChanged() {
        for (Object obj : adapters) {
            RewardAdBase adapter = (RewardAdBase) obj;
            adapter.onNetworkChanged();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);

        for (Object obj : adapters) {
            RewardAdBase adapter = (RewardAdBase) obj;
            adapter.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);

        for (Object obj : adapters) {
            RewardAdBase adapter = (RewardAdBase) obj;
            adapter.onActivityDestroyed(activity);
        }
        // After a destroy no adapters remain, so every later readiness check returns false until a
        // new instance is built.
        adapters.clear();
        // Going through setLevel's NONE case also resets strategy to null.
        setLevel(PriorityAdGroup.PriorityLevel.NONE);
    }

    @Override
    public boolean isAdReady() {
        // A null placement never equals ADP_INNER, so the check always runs over the adapters.
        return isReadyFor(null);
    }

    @Override
    public boolean isReadyFor(AdBase.AdPlatform placement) {
        // Logged before the early return, so a call with ADP_INNER still logs the request but no
        // result.
        AdEventLogger.firstShowRequest(false);
        // A request for this wrapper's own type, ADP_INNER, is refused outright.
        if (placement == getAdType()) return false;

        boolean success = false;

        if (level == PriorityAdGroup.PriorityLevel.NONE) {
            int length = adapters.size();

            // Adapters are tried in list order until one reports ready; after that the rest get
            // only isReadyForPlacement, and its result is ignored. Example: with A, B, C and only
            // B ready, A.isReadyFor and B.isReadyFor are called, then C.isReadyForPlacement, and
            // true is returned.
            for (int i = 0; i < length; i++) {
                RewardAdBase adapter = (RewardAdBase) adapters.get(i);
                if (!success) {
                    if (adapter.isReadyFor(placement)) {
                        success = true;
                    }
                } else {
                    adapter.isReadyForPlacement(placement);
                }
            }
        } else {
            // The sorter works on a copy, so its ordering never changes the stored list, and it
            // sees the current adapters rather than the snapshot it got in setLevel.
            List copied = new ArrayList(adapters);
            List sortedAdapters = strategy.sort(copied);
            int length = sortedAdapters.size();

            for (int i = 0; i < length; i++) {
                RewardAdBase adapter = (RewardAdBase) sortedAdapters.get(i);
                if (!success) {
                    if (adapter.isReadyFor(placement)) {
                        // Only the winning adapter, the first ready one in sorted order, is passed
                        // to record.
                        strategy.record(adapter);
                        success = true;
                    }
                } else {
                    adapter.isReadyForPlacement(placement);
                }
            }
        }

        // Only the combined outcome is logged, not which adapter won.
        AdEventLogger.rewardAdShowResult(success);
        return success;
    }

    /**
     * Each strategy gets a snapshot of the adapters as they are now. Called after a destroy, it
     * gets an empty list.
     */
    public void setLevel(PriorityAdGroup.PriorityLevel level) {
        this.level = level;

        switch (level) {
            case NONE:
                // With NONE, isReadyFor uses plain list order and never calls record.
                strategy = null;
                break;
            case ID_LEVEL:
                strategy = new RecentAwareSorter();
                strategy.updateWindow(new ArrayList(adapters));
                break;
            case PROVIDER_LEVEL:
                strategy = new ProviderSorter();
                strategy.updateWindow(new ArrayList(adapters));
                break;
            case BID_LEVEL:
                strategy = new RevenueSorter();
                strategy.updateWindow(new ArrayList(adapters));
                break;
            case PREDICT_BID_LEVEL:
                strategy = new PredictBidSorter();
                strategy.updateWindow(new ArrayList(adapters));
                break;
        }
    }

    @Override
    public String getDescription() {
        // For three adapters this gives "Priority Ad, count: 3"; after a destroy the count is 0.
        return String.format("Priority Ad, count: %d", new Object[]{adapters.size()});
    }

    @Override
    public String getTag() {
        return "";
    }

    @Override
    public AdBase.AdPlatform getAdType() {
        // The fixed type that both readiness checks compare a requested placement against.
        return AdBase.AdPlatform.ADP_INNER;
    }

    @Override
    public boolean isLoaded() {
        // Unlike isAdReady, this asks every adapter and ignores the level and the sorter.
        return isReadyForPlacement(null);
    }

    @Override
    public boolean isReadyForPlacement(AdBase.AdPlatform placement) {
        AdEventLogger.firstShowRequest(false);
        if (placement == getAdType()) return false;

        boolean success = false;

        // No early exit: every adapter's isReadyForPlacement runs even after one returns true.
        for (Object obj : adapters) {
            RewardAdBase adapter = (RewardAdBase) obj;
            boolean ready = adapter.isReadyForPlacement(placement);
            if (ready) {
                success = true;
            }
        }

        // Logged under a different event from isReadyFor's result, so the two checks can be told
        // apart.
        AdEventLogger.rewardAdCheckResult(success);
        return success;
    }
}
