/*
 * Wraps another interstitial ad, forwarding loading, identity and state queries to it and routing
 * its load events through an internal listener to the caller's callback. That listener updates two
 * static fields shared by all instances: onShow blocks further shows, and onDismiss unblocks them
 * and records the close time. show() refuses while shows are blocked or within 31 seconds of the
 * last close, and isCooldownPassed() reports the same test. show(ADProvider) forwards directly
 * without these checks.
 */
package app.ads;

import com.utility.ad.interstitial.InterstitialAdListener;
import com.utility.ad.interstitial.InterstitialAd;
import com.utility.ad.common.AbstractAd.ADProvider;

/**
 * Delegates to the wrapped ad and adds a cooldown plus a shown-but-not-dismissed gate to show().
 */
public class WrappedAd
        extends InterstitialAd
{
    private final InterstitialAd ad;

    private static boolean hasError;
    /**
     * -1 means nothing has been dismissed yet. The current time minus -1 is far above 31000, so
     * the first show is not held back.
     */
    private static long lastClosedTime = -1;
    /**
     * This is the caller's listener from the latest load(). Until load() is called, the null
     * checks drop events.
     */
    private InterstitialAdListener callback = null;

    private final InterstitialAdListener listener = new InterstitialAdListener()
    {

        @Override
        public void onFailure(InterstitialAd source)
        {
            if (callback != null) {
                callback.onFailure(source);
            }
        }

        @Override
        public void onSuccess(InterstitialAd source)
        {
            if (callback != null) {
                callback.onSuccess(source);
            }
        }

        @Override
        public void onClick(InterstitialAd source)
        {
            if (callback != null) {
                callback.onClick(source);
            }
        }

        @Override
        public void onDismiss(InterstitialAd source)
        {
            hasError = false;
            // Starts the 31-second cooldown.
            lastClosedTime = System.currentTimeMillis();

            if (callback != null) {
                callback.onDismiss(source);
            }
        }

        @Override
        public void onShow(InterstitialAd source, String info, String extra)
        {
            // From show until dismiss, show() and isCooldownPassed return false for every
            // instance.
            hasError = true;
            if (callback != null) {
                callback.onShow(source, info, extra);
            }
        }
    };

    public WrappedAd(InterstitialAd ad)
    {
        this.ad = ad;
    }

    @Override
    public boolean show(ADProvider at)
    {
        // Forwards without the hasError and cooldown checks.
        return ad.show(at);
    }

    @Override
    public String getDescription()
    {
        return ad.getDescription();
    }

    @Override
    public String getID()
    {
        return ad.getID();
    }

    @Override
    public ADProvider getProvider()
    {
        return ad.getProvider();
    }

    @Override
    public boolean isLoaded()
    {
        return ad.isLoaded();
    }

    @Override
    public boolean show()
    {
        if (hasError) {
            return false;
        }

        // Example: the ad closed at t=100000 ms. A show at t=120000 gives 20000 < 31000 and is
        // refused, while at t=131000 it passes.
        if (System.currentTimeMillis() - lastClosedTime < 31_000) {
            return false;
        }

        return ad.show();
    }

    /**
     * Same checks as show(), without asking the wrapped ad.
     */
    public boolean isCooldownPassed()
    {
        if (hasError) {
            return false;
        }

        return System.currentTimeMillis() - lastClosedTime >= 31_000;
    }

    @Override
    public void load(InterstitialAdListener callback)
    {
        // The wrapped ad gets the internal listener, not the callback, so the static gate fields
        // change before the callback sees each event.
        this.callback = callback;
        ad.load(listener);
    }

    @Override
    public boolean isLoaded(ADProvider at)
    {
        return ad.isLoaded(at);
    }

}
