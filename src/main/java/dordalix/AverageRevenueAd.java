/*
 * Wraps several RevenueBandAd units and routes every request to the one whose revenue band holds
 * the rolling average revenue per impression. Paid impressions enter trackRevenue, which updates a
 * newest-first sample array, persists it to SharedPreferences, re-runs chooseAd and reports the
 * revenue to Adjust and to the AdManager listeners. Loading goes through loadNextAd; onAdLoaded2
 * then schedules a backoff reload on a Handler, which isLoaded and reset can cancel to reload
 * early. Nothing is chosen or loaded until setListener2 is called the first time.
 */
package dordalix;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import ad.priority.AdEventLogger;

import lorveno.AdManager;

public class AverageRevenueAd extends AdUnitBase
    implements AdEventListener
{

    RevenueBandAd activeAd;
    double averageRevenue;
    /**
     * Count of samples in the average, capped at maxSamples; revenueSamples keeps the newest at
     * index 0, and slots never filled hold 0.
     */
    int impressionCount;
    double revenueSamples[];
    int maxSamples;
    List ads;
    private AdEventListener listener;
    private int retryCount;
    private boolean initialized;
    private boolean waitingRetry;
    /**
     * retryHandler and retryTask are non-null together only while a delayed reload is pending;
     * waitingRetry stays true from loadNextAd until onAdLoaded2, and lastLoadTime stays 0 until
     * the first success.
     */
    private Handler retryHandler;
    private Runnable retryTask;
    private long lastLoadTime;

    public AverageRevenueAd(List list, int i)
    {
        averageRevenue = 0.0D;
        initialized = false;
        waitingRetry = false;
        retryHandler = null;
        retryTask = null;
        lastLoadTime = 0L;
        ads = list;
        for(Iterator iterator = list.iterator(); iterator.hasNext(); ((RevenueBandAd)iterator.next()).attachTo(this));
        // The sample window is capped at 50 entries, whatever larger limit is passed.
        maxSamples = Math.min(i, 50);
        revenueSamples = null;
        loadRevenueHistory();
    }

    /**
     * Picks the first ad in list order whose band strictly contains averageRevenue. If none
     * matches, an earlier choice is kept; only when nothing was chosen yet does it take the last
     * ad whose minimum revenue is zero within 1e-8. Example: an average of 0.0 does not match a
     * band starting at 0, since the lower bound is exclusive, so the fallback supplies the first
     * choice.
     */
    private void chooseAd()
    {
        synchronized(this)
        {
            RevenueBandAd fallbackAd = null;
            for(int i = 0; i < ads.size(); i++)
            {
                if(((RevenueBandAd)ads.get(i)).isInRevenueBand(averageRevenue))
                {
                    activeAd = (RevenueBandAd)ads.get(i);
                    AdEventLogger.logDebug(String.format("PAM inter ad: choose %s, last REV %.6f", new Object[] {
                        activeAd.getTag(), Double.valueOf(averageRevenue)
                    }));
                    return;
                }
                if(Math.abs(((RevenueBandAd)ads.get(i)).getMinRevenue()) < 1.0000000000000001E-008D)
                    fallbackAd = (RevenueBandAd)ads.get(i);
            }

            if(activeAd == null)
            {
                activeAd = fallbackAd;
                AdEventLogger.logDebug(String.format("PAM inter ad: choose %s, last REV %.6f", new Object[] {
                    fallbackAd.getTag(), Double.valueOf(averageRevenue)
                }));
            }
        }
    }

    /**
     * Has effect only while revenueSamples is null, that is on the constructor call. Entries that
     * fail to parse count as 0, and the average divides by the number of entries read. Because
     * saveRevenueHistory writes all maxSamples slots, zeros included, a reload counts them: with
     * maxSamples 10 and one saved sample of 0.002, the reloaded average is 0.0002.
     */
    private void loadRevenueHistory()
    {
        if(revenueSamples == null)
        {
            revenueSamples = new double[maxSamples];
            Context context = lorveno.AdManager.getContext();
            android.content.SharedPreferences prefs = context.getSharedPreferences("cc_logs", 0);
            String entries[] = prefs.getString("pam_last_rev", "").split(";");
            impressionCount = Math.min(entries.length, maxSamples);
            double d = 0.0D;
            for(int i = 0; i < impressionCount; i++)
            {
                try
                {
                    double d1 = Double.parseDouble(entries[i]);
                    double samples[] = revenueSamples;
                    samples[i] = d1;
                }
                catch(NumberFormatException numberFormatException)
                {
                    revenueSamples[i] = 0.0D;
                }
                d += revenueSamples[i];
            }

            averageRevenue = d / (double)impressionCount;
            return;
        }
        return;
    }

    /**
     * Locale.ENGLISH keeps the decimal point a dot that Double.parseDouble reads back; the final
     * semicolon is dropped, and commit writes synchronously.
     */
    private void saveRevenueHistory()
    {
        Context context = lorveno.AdManager.getContext();
        android.content.SharedPreferences prefs = context.getSharedPreferences("cc_logs", 0);
        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < revenueSamples.length; i++)
            builder.append(String.format(Locale.ENGLISH, "%.10f;", new Object[] {
                Double.valueOf(revenueSamples[i])
            }));

        if(builder.length() > 0)
            builder.deleteCharAt(-1 + builder.length());
        android.content.SharedPreferences.Editor editor = prefs.edit();
        editor.putString("pam_last_rev", builder.toString());
        editor.commit();
    }

    /**
     * Acts only when the active ad exists, is not loaded and a delayed reload is pending: it
     * cancels that reload, restarts the backoff count and loads at once.
     */
    public void reset()
    {
        if(activeAd == null)
            return;
        if(activeAd.isLoaded())
            return;
        if(retryHandler == null || retryTask == null)
        {
            return;
        } else
        {
            retryHandler.removeCallbacks(retryTask);
            retryHandler = null;
            retryTask = null;
            retryCount = 0;
            loadNextAd();
            AdEventLogger.manuallyRetryLoading(getTag(), state, "NetworkChange");
            return;
        }
    }

    public boolean isReady()
    {
        if(activeAd != null)
            return activeAd.isReady();
        else
            return false;
    }

    /**
     * Not supported here; callers must use isReady, and isLoadedFor throws the same way.
     */
    public boolean isReadyFor(AdBase.AdPlatform adType)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Marks a load as in flight and re-registers this object as the active ad's listener; before
     * chooseAd has picked an ad it does nothing.
     */
    protected void loadNextAd()
    {
        if(activeAd == null)
        {
            return;
        } else
        {
            waitingRetry = true;
            activeAd.setListener2(this);
            return;
        }
    }

    public void trackRevenue(AdBase ad, double revenue, String mediationPlatform, String network, String adUnit, String placement, String adFormat)
    {
        // Revenue of 1e-8 or less is ignored entirely: no sample, no switch of ad and no reports.
        if(revenue <= 1.0000000000000001E-008D)
            return;
        impressionCount = 1 + impressionCount;
        if(impressionCount > maxSamples)
            impressionCount = maxSamples;
        // d1 sums the samples kept after the shift, so the oldest slot drops out. Example with
        // maxSamples 3, samples [0.01, 0.02, 0] and count 2: revenue 0.03 gives count 3, samples
        // [0.03, 0.01, 0.02] and average 0.06 / 3 = 0.02.
        double d1 = 0.0D;
        // shift older samples one slot back, newest goes to index 0
        for(int i = revenueSamples.length - 1; i > 0; i--)
            d1 += revenueSamples[i] = revenueSamples[i - 1];

        revenueSamples[0] = revenue;
        averageRevenue = (revenue + d1) / (double)impressionCount;
        AdEventLogger.logDebug(String.format("average rev in last %d imp is %.10f", new Object[] {
            Integer.valueOf(impressionCount), Double.valueOf(averageRevenue)
        }));
        saveRevenueHistory();
        chooseAd();
        if(AdManager.isAttributionPaid())
        {
            AdjustAdRevenue adjustAdRevenue;
            // The Adjust source is admob_sdk only for the exact name Admob; any other mediation
            // name is reported as applovin_max_sdk.
            if(mediationPlatform.equals("Admob"))
                adjustAdRevenue = new AdjustAdRevenue("admob_sdk");
            else
                adjustAdRevenue = new AdjustAdRevenue("applovin_max_sdk");
            adjustAdRevenue.setRevenue(revenue, "USD");
            adjustAdRevenue.setAdRevenueNetwork(network);
            adjustAdRevenue.setAdRevenueUnit(adUnit);
            adjustAdRevenue.setAdRevenuePlacement(placement);
            Adjust.trackAdRevenue(adjustAdRevenue);
        }
        listener.AdEventListener revenueListener = AdManager.getEventListener();
        if(revenueListener != null)
            revenueListener.reportImpressionRevenue(mediationPlatform, network, adUnit, adFormat, revenue, "USD");
        listener.AdEventListener secondaryListener = AdManager.getSecondaryListener();
        if(secondaryListener != null)
            secondaryListener.reportImpressionRevenue(mediationPlatform, network, adUnit, adFormat, revenue, "USD");
        AdEventLogger.revenuePaid(adFormat, mediationPlatform, network, adUnit, revenue);
    }

    public void onAdClicked2(AdUnitBase ad)
    {
        if(listener != null)
            listener.onAdClicked2(ad);
    }

    public void onAdClosed(AdUnitBase ad)
    {
        // A close restarts the backoff, so the next successful load waits 2 seconds again.
        retryCount = 0;
        if(listener != null)
            listener.onAdClosed(ad);
    }

    public void onAdLoadFailed(AdUnitBase ad)
    {
        // A failure triggers another load at once, without delay, before it is forwarded.
        loadNextAd();
        if(listener != null)
            listener.onAdLoadFailed(ad);
    }

    public void onAdLoaded2(AdUnitBase ad)
    {
        // Worked waits: the first success after a close waits 2 s, the third 8 s, and from the
        // sixth on 64 s.
        int i = 1 + retryCount;
        retryCount = i;
        // exponential backoff: 2^n seconds, capped at 64 seconds
        long l = TimeUnit.SECONDS.toMillis((long)Math.pow(2D, Math.min(6, i)));
        // new Handler() binds to the calling thread's Looper, so the delayed reload runs on the
        // thread that delivered this callback.
        retryHandler = new Handler();
        retryTask = new Runnable() {

            public void run()
            {
                retryTask = null;
                loadNextAd();
                retryHandler = null;
            }

        };
        retryHandler.postDelayed(retryTask, l);
        waitingRetry = false;
        lastLoadTime = System.currentTimeMillis();
        if(listener != null)
            listener.onAdLoaded2(ad);
    }

    public void onAdShown(AdUnitBase ad, String s, String s1)
    {
        if(listener != null)
            listener.onAdShown(ad, s, s1);
    }

    /**
     * Without an active ad the string getters return empty strings and getAdType reports
     * ADP_INNER.
     */
    public String getNetworkName()
    {
        if(activeAd == null)
            return "";
        else
            return activeAd.getNetworkName();
    }

    public String getDescription()
    {
        if(activeAd == null)
            return "";
        else
            return activeAd.getDescription();
    }

    public String getTag()
    {
        if(activeAd == null)
            return "";
        else
            return activeAd.getTag();
    }

    public AdBase.AdPlatform getAdType()
    {
        if(activeAd == null)
            return AdBase.AdPlatform.ADP_INNER;
        else
            return activeAd.getAdType();
    }

    /**
     * Besides answering, this drives recovery: if the active ad is not loaded and no load or
     * reload is pending, it starts one; if a reload is pending and the last success was more than
     * 120 whole seconds ago, it cancels the wait and loads now. The elapsed time is divided by
     * 1000 first, so 120999 ms does not trigger it but 121000 ms does.
     */
    public boolean isLoaded()
    {
        if(activeAd == null)
        {
            return false;
        } else
        {
            boolean loaded = activeAd.isLoaded();
            if(!loaded)
                if(!waitingRetry && retryHandler == null)
                {
                    loadNextAd();
                    AdEventLogger.manuallyRetryLoading(getTag(), state, "isLoaded");
                } else
                if(lastLoadTime > 0L)
                {
                    long l = System.currentTimeMillis() - lastLoadTime;
                    AdEventLogger.fullScreenAdLastTryTime(getTag(), state, "isLoaded", l);
                    if(l / 1000L > 120L && retryHandler != null && retryTask != null)
                    {
                        retryHandler.removeCallbacks(retryTask);
                        retryHandler = null;
                        retryTask = null;
                        loadNextAd();
                        AdEventLogger.manuallyRetryLoading(getTag(), state, "LoadTimeout");
                    }
                }
            return loaded;
        }
    }

    public boolean isLoadedFor(AdBase.AdPlatform adType)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Only the first call chooses an ad and starts loading; later calls just replace the listener
     * that receives forwarded events.
     */
    public void setListener2(AdEventListener eventListener)
    {
        listener = eventListener;
        if(!initialized)
        {
            initialized = true;
            chooseAd();
            loadNextAd();
        }
    }
}
