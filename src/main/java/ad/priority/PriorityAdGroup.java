/*
 * Wraps an ordered list of interstitials as one interstitial. Lifecycle calls and reset fan out to
 * every member, and one forwarding listener relays member events to the single listener set on the
 * group. Readiness checks scan members in list order, stop calling isReadyFor after the first hit,
 * call only isLoadedFor on the rest, and log the result. The group reports ADP_INNER as its own
 * type and answers false when asked about that platform. Destroying the group also empties its
 * member list, so later calls act on no ads.
 */
package ad.priority;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import dordalix.AdBase;
import dordalix.AdEventListener;
import dordalix.AdUnitBase;
import app.ads.interstitial.InterstitialBase;

public class PriorityAdGroup extends InterstitialBase {
    /**
     * The group's own copy of the constructor list, so later changes to the caller's list do not
     * affect it; list order is the priority order.
     */
    private final List ads;
    private AdEventListener listener;
    /**
     * Shared by every member; the null checks let members fire events before setListener2 is
     * called or after it is given null.
     */
    private final AdEventListener forwardingListener = new AdEventListener() {
        @Override
        public void onAdShown(AdUnitBase adUnitBase, String str, String str2) {
            if (PriorityAdGroup.this.listener != null) {
                PriorityAdGroup.this.listener.onAdShown(adUnitBase, str, str2);
            }
        }

        @Override
        public void onAdLoaded2(AdUnitBase adUnitBase) {
            if (PriorityAdGroup.this.listener != null) {
                PriorityAdGroup.this.listener.onAdLoaded2(adUnitBase);
            }
        }

        @Override
        public void onAdClicked2(AdUnitBase adUnitBase) {
            if (PriorityAdGroup.this.listener != null) {
                PriorityAdGroup.this.listener.onAdClicked2(adUnitBase);
            }
        }

        @Override
        public void onAdClosed(AdUnitBase adUnitBase) {
            if (PriorityAdGroup.this.listener != null) {
                PriorityAdGroup.this.listener.onAdClosed(adUnitBase);
            }
        }

        @Override
        public void onAdLoadFailed(AdUnitBase adUnitBase) {
            if (PriorityAdGroup.this.listener != null) {
                PriorityAdGroup.this.listener.onAdLoadFailed(adUnitBase);
            }
        }
    };

    public PriorityAdGroup(List list) {
        this.ads = new ArrayList(list);
        // Each member receives its list position through setState, e.g. the third ad gets 2.
        for (int i = 0; i < this.ads.size(); i++) {
            ((InterstitialBase) this.ads.get(i)).setState(i);
        }
    }

    @Override
    public void reset() {
        for (InterstitialBase ad : (List<InterstitialBase>) this.ads) {
            ad.reset();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (InterstitialBase ad : (List<InterstitialBase>) this.ads) {
            ad.onActivityPaused(activity);
        }
        // Members are notified before the group's own base handling.
        super.onActivityPaused(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (InterstitialBase ad : (List<InterstitialBase>) this.ads) {
            ad.onActivityResumed(activity);
        }
        super.onActivityResumed(activity);
    }

    @Override
    public boolean isReady() {
        return isReadyFor((AdBase.AdPlatform) null);
    }

    // The first ad that succeeds wins; the remaining ones are only checked.
    @Override
    public boolean isReadyFor(AdBase.AdPlatform adPlatform) {
        // Counts as an interstitial first-show request; only the first such call per process is
        // logged.
        AdEventLogger.firstShowRequest(true);
        AdBase.AdPlatform adPlatform2 = getAdType();
        // Asking about the group's own platform, ADP_INNER, returns false without touching any
        // member.
        if (adPlatform == adPlatform2) {
            return false;
        }
        boolean z = false;
        for (int i = 0; i < this.ads.size(); i++) {
            InterstitialBase interstitialBase = (InterstitialBase) this.ads.get(i);
            // Once a ready member is found, later members are not asked isReadyFor; they still get
            // an isLoadedFor call whose result is ignored.
            if (!z) {
                if (interstitialBase.isReadyFor(adPlatform)) {
                    z = true;
                }
            } else {
                interstitialBase.isLoadedFor(adPlatform);
            }
        }
        // The outcome is logged under OpenAdShowResult on every call that passes the platform
        // check.
        AdEventLogger.openAdShowResult(z);
        return z;
    }

    @Override
    public String getDescription() {
        return String.format("Priority Ad, count: %d", new Object[]{Integer.valueOf(this.ads.size())});
    }

    @Override
    public String getTag() {
        return "";
    }

    @Override
    public AdBase.AdPlatform getAdType() {
        return AdBase.AdPlatform.ADP_INNER;
    }

    @Override
    public boolean isLoaded() {
        return isLoadedFor((AdBase.AdPlatform) null);
    }

    @Override
    public boolean isLoadedFor(AdBase.AdPlatform adPlatform) {
        AdEventLogger.firstShowRequest(true);
        if (adPlatform == getAdType()) {
            return false;
        }
        boolean z = false;
        // Unlike isReadyFor, every member is queried even after one reports loaded.
        for (InterstitialBase interstitialBase : (List<InterstitialBase>) this.ads) {
            if (interstitialBase.isLoadedFor(adPlatform)) {
                z = true;
            }
        }
        AdEventLogger.openAdCheckResult(z);
        return z;
    }

    @Override
    public void setListener2(AdEventListener adEventListener) {
        // Members all get the forwarding listener rather than the caller's, so replacing the group
        // listener later needs no member update.
        this.listener = adEventListener;
        for (InterstitialBase ad : (List<InterstitialBase>) this.ads) {
            ad.setListener2(this.forwardingListener);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (InterstitialBase ad : (List<InterstitialBase>) this.ads) {
            ad.onActivityDestroyed(activity);
        }
        // Members are notified first, then the list is emptied, so later readiness checks return
        // false.
        this.ads.clear();
        super.onActivityDestroyed(activity);
    }
}
