/*
 * Reports the state of one ad view as an analytics event at a fixed interval. After start(), a
 * task runs every 30 seconds on one background thread that all detectors share. Each run logs
 * exactly one event: the ad is loaded (native or other), or it was touched through markTouch()
 * within the last 30 seconds, or neither, split by whether a network is available. stop() cancels
 * the repeating task, and start() can then schedule it again.
 */
package app.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import dordalix.AdBase.AdPlatform;
import com.utility.ad.view.AdView;
import com.flurry.android.FlurryAgent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class AdViewDetector
{
    /**
     * This field is static, so the tasks of every detector run one after another on this single
     * named thread.
     */
    private static final ScheduledExecutorService scheduler =
            Executors.newSingleThreadScheduledExecutor(r -> new Thread(r, "AdView-Detector"));
    private final Context context;
    private final AdView ad;
    /**
     * This is volatile because markTouch() writes it on the caller's thread while the scheduled
     * task reads it on the scheduler thread.
     */
    private volatile long lastTouchTime = 0;
    private ScheduledFuture task;

    public AdViewDetector(Context context, AdView ad)
    {
        this.context = context;
        this.ad = ad;
    }

    public void markTouch()
    {
        lastTouchTime = System.currentTimeMillis();
    }

    public void start()
    {
        // This keeps a detector from scheduling a second repeating task.
        if (task != null) {
            return;
        }

        Runnable runnable = () -> {
            if (ad.isLoaded()) {
                if (AdPlatform.ADP_ADMOB_NATIVE.equals(ad.getAdType())) {
                    FlurryAgent.logEvent("ad-view-native");
                }
                else {
                    FlurryAgent.logEvent("ad-view-loaded");
                }
            }
            else if (System.currentTimeMillis() - lastTouchTime <= 30 * 1000) {
                FlurryAgent.logEvent("ad-view-clicked");
            }
            else {
                boolean networkAvailable = isNetworkAvailable(context);
                if (networkAvailable) {
                    FlurryAgent.logEvent("ad-view-other");
                }
                else {
                    FlurryAgent.logEvent("ad-view-no-network");
                }
            }
        };
        // The first run comes after 30 seconds, then one run every 30 seconds.
        task = scheduler.scheduleAtFixedRate(runnable, 30, 30, TimeUnit.SECONDS);
    }

    private static boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If there is no connectivity service, the device counts as offline.
        if (connectivityManager == null) {
            return false;
        }

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
    }


    public void stop()
    {
        if (task == null) {
            return;
        }

        // Passing true interrupts a run that is in progress. Clearing task lets a later start()
        // schedule again.
        task.cancel(true);
        task = null;
    }

}
