/*
 * Listens for ad impression revenue and forwards each impression to Firebase Analytics, or only to
 * the debug log when AdSdk is enabled. It keeps two running totals in shared preferences. A daily
 * total, reset when the UTC date changes, fires one-off events as it crosses remote-config
 * thresholds. A second total gathers small amounts and is flushed as a total-revenue event once it
 * reaches 0.01. Threshold settings are read from remote config at construction and again after
 * each successful fetch.
 */
package ads.revenue;

import ad.priority.AdEventLogger;
import ad.priority.AdSdk;
import lorveno.AdManager;

import listener.AdEventListener;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * AdRevenueTracker
 *
 * - Implements AdEventListener for event handling
 * - Uses RemoteConfig to determine revenue thresholds.
 * - Uses Firebase Analytics to log events.
 * - Uses SharedPreferences to cache intermediate data and store the latest date.
 **/
public class AdRevenueTracker implements AdEventListener {
    private SharedPreferences prefs;
    FirebaseAnalytics analytics;
    FirebaseRemoteConfig remoteConfig;

    /**
     * When false, threshold events are skipped entirely.
     */
    private boolean logTopEvent;
    /**
     * The five thresholds are checked in this order, and index 0 to 4 selects the Top50 to Top10
     * event name.
     */
    private double top50Threshold;
    private double top40Threshold;
    private double top30Threshold;
    private double top20Threshold;
    private double top10Threshold;

    public AdRevenueTracker() {
        this.prefs = AdManager.getContext().getSharedPreferences("fa_logs", 0);

        this.analytics = FirebaseAnalytics.getInstance(AdManager.getContext());
        this.remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L).build();
        this.remoteConfig.setConfigSettingsAsync(configSettings);
        this.remoteConfig.setDefaultsAsync(AdThemeIds.themeRes);

        // Loads the values available now so the fields are set before the asynchronous fetch
        // completes; the listener reloads them once new values are activated.
        this.loadRemoteConfig();

        this.remoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onComplete(Task task) {
                if (task.isSuccessful()) {
                    AdEventLogger.logDebug("Config params updated: " + ((Boolean)task.getResult()).booleanValue());
                    loadRemoteConfig();
                } else {
                    AdEventLogger.logDebug("Config params fetch failed");
                }

            }
        });
    }

    private void loadRemoteConfig() {
        this.logTopEvent = this.remoteConfig.getBoolean("log_top_event");
        this.top50Threshold = this.remoteConfig.getDouble("top_50_threshold");
        this.top40Threshold = this.remoteConfig.getDouble("top_40_threshold");
        this.top30Threshold = this.remoteConfig.getDouble("top_30_threshold");
        this.top20Threshold = this.remoteConfig.getDouble("top_20_threshold");
        this.top10Threshold = this.remoteConfig.getDouble("top_10_threshold");
    }

    private void logTotalAdsRevenue(float totalRevenue) {
        Bundle params = new Bundle();
        // The total is labelled USD regardless of the currency passed with the impressions that
        // made it up.
        params.putDouble("value", (double)totalRevenue);
        params.putString("currency", "USD");
        if (AdSdk.getInstance().isEnabled()) {
            AdEventLogger.logDebug(String.format(Locale.US, "Firebase Log: Total_Ads_Revenue_001 %.4f", totalRevenue));
        } else {
            this.analytics.logEvent("Total_Ads_Revenue_001", params);
        }

    }

    // Helper to log threshold events based on RemoteConfig.
    private void logRevenueThresholds(float previousRevenue, float newRevenue) {
        if (!this.logTopEvent) {
            return;
        }

        // A single impression that crosses several thresholds fires an event for each. Example:
        // with top50 at 0.5 and top40 at 0.8, a move from 0.4 to 0.9 logs both the Top50 and Top40
        // events.
        double[] thresholds = new double[]{this.top50Threshold, this.top40Threshold, this.top30Threshold, this.top20Threshold, this.top10Threshold};
        int i = 0;
        for(int len = thresholds.length; i < len; ++i) {
            double threshold = thresholds[i];
            // A threshold fires only on the impression that first reaches it, because later ones
            // start at or above it; the daily reset lets it fire again the next day.
            if (previousRevenue < threshold && newRevenue >= threshold) {
                Bundle params = new Bundle();
                // The event value is the threshold itself, not the revenue.
                params.putDouble("value", thresholds[i]);
                params.putString("currency", "USD");
                String eventName;
                switch(i) {
                    case 0:
                        eventName = "AdLTV_OneDay_Top50Percent";
                        break;
                    case 1:
                        eventName = "AdLTV_OneDay_Top40Percent";
                        break;
                    case 2:
                        eventName = "AdLTV_OneDay_Top30Percent";
                        break;
                    case 3:
                        eventName = "AdLTV_OneDay_Top20Percent";
                        break;
                    default:
                        eventName = "AdLTV_OneDay_Top10Percent";
                }

                if (AdSdk.getInstance().isEnabled()) {
                    AdEventLogger.logDebug(String.format(Locale.US, "Firebase Log: %s", eventName));
                } else {
                    this.analytics.logEvent(eventName, params);
                }
            }
        }

    }

    private void resetDailyRevenueIfExpired(SharedPreferences.Editor editor) {
        // An empty stored date, as on first use, never matches the current date, so the first call
        // sets the date and zeroes the cache.
        String storedDate = this.prefs.getString("TaichitCPAOnedayAdRevenueDate", "");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        String currentDate = formatter.format(new Date());
        if (!currentDate.equals(storedDate)) {
            AdEventLogger.logDebug("CPAOnedayAdRevenue expired and reset");
            editor.putString("TaichitCPAOnedayAdRevenueDate", currentDate);
            editor.putFloat("TaichitCPAOnedayAdRevenueCache", 0.0F);
            // Committed here so that the caller's next read of the cache already sees zero.
            editor.commit();
        }

    }

    // Reports revenue for an ad impression and adjusts daily counters accordingly.
    @Override
    public void reportImpressionRevenue(String adPlatform, String adSource, String adUnitId, String adType, double revenue, String currency) {
        // Zero or negative revenue is only logged; no event is sent and neither total changes.
        if (revenue <= 0.0) {
            AdEventLogger.logDebug("error occur on Rev Report: " + adPlatform);
        } else {
            Bundle params = new Bundle();
            params.putDouble("value", revenue);
            params.putString("currency", currency);
            params.putString("ad_source", adSource);
            params.putString("ad_format", adType);
            params.putString("ad_unit_name", adUnitId);
            params.putString("ad_platform", adPlatform);
            if (AdSdk.getInstance().isEnabled()) {
                AdEventLogger.logDebug(String.format(Locale.US, "Firebase Log Impression: %s %s %s %s%.4f", adPlatform, adSource, adType, currency, revenue));
            } else {
                this.analytics.logEvent("ad_impression_revenue", params);
                this.analytics.logEvent("ad_impression", params);
            }

            SharedPreferences.Editor editor = this.prefs.edit();
            // Must run before the cache is read, so a new UTC day starts from zero instead of
            // adding to the previous day's total.
            this.resetDailyRevenueIfExpired(editor);
            float dailyRevenue = this.prefs.getFloat("TaichitCPAOnedayAdRevenueCache", 0.0F);
            // The sum is computed in double and narrowed to float for storage, so small amounts
            // can lose precision.
            float updatedDailyRevenue = (float)((double)dailyRevenue + revenue);
            editor.putFloat("TaichitCPAOnedayAdRevenueCache", updatedDailyRevenue);
            editor.commit();
            // Compares the totals from before and after this impression to detect threshold
            // crossings.
            this.logRevenueThresholds(dailyRevenue, updatedDailyRevenue);

            float troasRevenue = (float)((double)this.prefs.getFloat("TaichiTroasCache", 0.0F) + revenue);
            // Example: a cache of 0.004 plus 0.003 stores 0.007; a further 0.005 makes 0.012,
            // which is logged, and the cache is then zeroed.
            if (troasRevenue >= 0.01) {
                this.logTotalAdsRevenue(troasRevenue);
                editor.putFloat("TaichiTroasCache", 0.0F);
            } else {
                editor.putFloat("TaichiTroasCache", troasRevenue);
            }

            editor.commit();
        }

    }
}
