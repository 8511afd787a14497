/*
 * Callback contract through which ad units report clicks, closes, load results and shows, each
 * carrying the AdUnitBase that raised it.
 */
package dordalix;

public interface AdEventListener
{

    public abstract void onAdClicked2(AdUnitBase ad);

    public abstract void onAdClosed(AdUnitBase ad);

    public abstract void onAdLoadFailed(AdUnitBase ad);

    public abstract void onAdLoaded2(AdUnitBase ad);

    public abstract void onAdShown(AdUnitBase ad, String s, String s1);
}
