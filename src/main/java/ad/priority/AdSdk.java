/*
 * Process-wide singleton holding the analytics config. init builds the config, starts
 * EventReporter when in-house reporting is on, then initializes AdManager with it, so getConfig
 * and isConfigReady give no config until init has run. isEnabled switches AdEventLogger between
 * debug logging and the real sinks.
 */
package ad.priority;

import android.content.Context;

import abtest.EventReporter;
import lorveno.AdManager;
import app.analytics.AnalyticsConfig;

import java.util.List;

public class AdSdk {
    private static AdSdk instance = null;
    private AnalyticsConfig sdkConfig;
    private boolean enabled;

    private AdSdk() {
    }

    public static AdSdk getInstance() {
        if (instance == null) {
            instance = new AdSdk();
        }
        return instance;
    }

    /**
     * False before init; afterwards the answer comes from requestUpdate on the config.
     */
    public boolean isConfigReady(Context context) {
        return sdkConfig != null && sdkConfig.requestUpdate(context);
    }

    public AnalyticsConfig getConfig() {
        return sdkConfig;
    }

    public void init(Context context, String str, String str2, List placeholderRewards) {
        sdkConfig = new AnalyticsConfig(context, str2, str);

        if (AdEventLogger.inhouseEnabled) {
            EventReporter.getInstance().start2(context, sdkConfig.getObjectOrDefault("_event_server"));
        }

        AnalyticsConfig analyticsConfig = sdkConfig;
        // A null list selects AdManager.init; any list, even an empty one, goes to
        // initWithParsers.
        if (placeholderRewards == null) {
            AdManager.init(context, analyticsConfig);
        } else {
            AdManager.initWithParsers(context, analyticsConfig, placeholderRewards);
        }

        AdEventLogger.configLibraryVersion("1.2.64.2");
    }

    public boolean isEnabled() {
        return enabled;
    }
}
