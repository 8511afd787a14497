/*
 * Keeps every ad object of the app in static state and builds each one from the "ad" section of an
 * AnalyticsConfig through a prioritized list of AdParser instances. init or initWithParsers must
 * run first, since it sets the application context, the parser list and the caches; the getters
 * call requireInit, which throws until then. A key is looked up in the group config and then in
 * the default config, and the first parser that returns a non-null ad wins; the result is cached
 * by key. The Activity lifecycle methods forward each event to the parsers and to the cached ads,
 * and onActivityDestroyed empties the caches. checkConnectivity probes the network on a background
 * thread and calls refreshAds on the UI thread when a later probe finds the network usable.
 */
package lorveno;

import ad.priority.ActivityTracker;
import ad.priority.AdEventLogger;
import ad.priority.AdSdk;
import ad.priority.ConnectivityReceiver;
import ad.priority.OrientationSetter;
import dordalix.AdUnitBase;
import dordalix.DualOrientationAd;
import app.analytics.AnalyticsConfig;
import com.raldarel.spider.ad.orientational.OrientationAdView;
import com.utility.ad.view.AdView;
import listener.AdEventListener;
import ad.nativeads.NativeAd2;
import app.ads.interstitial.InterstitialBase;
import com.utility.ad.parser.AdParser;
import app.reward.retry.RewardAdBase;
import app.reward.retry.RewardAdListener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionReadListener;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdManager {
    /**
     * Default "ad" object from the analytics config, used as the fallback when the group config
     * lacks a key.
     */
    private static JSONObject adConfig;

    /**
     * Group-specific "ad" object, which may be null; keys are looked up here first.
     */
    private static JSONObject adGroupConfig;

    /**
     * Banners cached by config key by getAdView; a null result is never cached, and the map is
     * emptied when an activity is destroyed.
     */
    private static HashMap<String, AdView> adViews;
    /**
     * Interstitials cached by key by getInterstitialAd, emptied on activity destroy and reset by
     * refreshAds.
     */
    private static HashMap<String, AdUnitBase> interstitialAds;
    /**
     * The only rewarded ad, created lazily from the "_rewarded" key and set back to null on
     * activity destroy.
     */
    private static RewardAdBase rewardedAd;
    /**
     * Native ads in this map get pause, resume and destroy callbacks and are dropped on destroy.
     */
    private static HashMap<String, NativeAd2> nativeAds;
    private static HashMap<String, InterstitialBase> openAds;
    /**
     * Entries of the "_config" array keyed by their "type" field; loadConfig rebuilds it on every
     * load.
     */
    private static HashMap<String, JSONObject> configByType;


    public static int bannerSizeSmart;
    public static int bannerSizeAdaptive;
    public static int bannerSizeFixed;
    public static int bannerSizeCustom;

    public static ArrayList items = new ArrayList<>();

    /** Devices the ad SDKs serve test ads to. */
    public static List<String> testDeviceIds = new ArrayList<>();

    /**
     * Accepted values are 1 to 6 (see setBannerSizeLimit); 6 selects adaptive sizing, and 1 sizes
     * banners from the screen height.
     */
    private static int bannerSizeMode = 1;
    /**
     * Cap on the dp width passed to the parsers in adaptive mode; Integer.MAX_VALUE means no cap.
     */
    private static int bannerSizeLimit = Integer.MAX_VALUE;
    /**
     * Read only by isAttributionPaid, which decides whether onActivityCreated queries Adjust
     * attribution.
     */
    private static boolean attributionPaid = false;
    private static AdEventListener eventListener = null;
    private static AdEventListener secondaryListener = null;
    /**
     * Set by the first background network report, so only the reports after it can trigger
     * refreshAds.
     */
    private static boolean initialFetchDone = false;
    /**
     * Chosen from the "mediation" config in onActivityCreated and set back to MDN_MAX on destroy;
     * it decides whether getMaxCallback or getNonMaxCallback returns the callback.
     */
    private static MediationNetwork mediationNetwork = MediationNetwork.MDN_MAX;
    private static MediationCallback mediationCallback = null;
    private static boolean admobInitialized = false;
    /**
     * Only stored here.
     */
    private static int logLevel;

    private static enum MediationNetwork {
        MDN_MAX,
        MDN_ADMOB,
        MDN_IN_HOUSE
    }

    /**
     * Application context taken from the init argument; while it is null, requireInit throws.
     */
    private static Context appContext = null;

    /**
     * Registered on the Application when an activity is created and none exists yet;
     * onActivityDestroyed unregisters it and sets it to null.
     */
    private static ConnectivityReceiver connectivityReceiver;

    /**
     * Order is priority: each create method returns the ad from the first parser that gives a
     * non-null result.
     */
    private static List<AdParser> adParsers;

    /**
     * Last seen widthPixels for each orientation bucket; 0 means not yet recorded, so the first
     * reading only seeds the value.
     */
    private static int lastPortraitWidth = 0;
    private static int lastLandscapeWidth = 0;

    /**
     * Makes parser onCreate run once per process; onActivityDestroyed does not reset it.
     */
    private static boolean createCalled = false;
    /**
     * Returns the banner height in pixels. In mode 6 the screen width is turned into dp and capped
     * by bannerSizeLimit, and the tallest adaptive height among the parsers wins. For example,
     * widthPixels 1080 at density 3 gives 360 dp; if one parser answers 55 dp, the result is 165
     * px. Any other mode falls back to getDefaultBannerHeight.
     */
    public static int getBannerHeight() {
        DisplayMetrics dm;
        // Mode 6 sizes banners adaptively to the screen width
        if (bannerSizeMode == 6) {
            dm = getContext().getResources().getDisplayMetrics();
            int dpWidth = (int) (dm.widthPixels / dm.density);
            dpWidth = Math.min(bannerSizeLimit, dpWidth);

            // -1 survives only when there are no parsers, which sends the method to the default
            // height.
            int maxHeight = -1;

            for (AdParser adParser: adParsers) {
                int pixelHeight = (int) (adParser.getAdaptiveBannerHeight(dpWidth) * dm.density);
                maxHeight = Math.max(maxHeight, pixelHeight);
            }

            if (maxHeight < 0) {
                return getDefaultBannerHeight(false);
            }

            return maxHeight;
        } else {
            // The short banner is allowed only when every parser supports it; an empty parser list
            // leaves this true.
            boolean allParserLowSmart = true;

            for (AdParser adParser: adParsers) {
                if (!adParser.supportLowSmartBanner()) {
                    allParserLowSmart = false;
                    break;
                }
            }

            return getDefaultBannerHeight(allParserLowSmart);
        }
    }

    /**
     * densityDpi holds the screen height in dp (heightPixels / density). Modes 3 and 5 give 90 dp
     * and modes 2 and 4 give 50 dp. Modes 1 and 6 give 90 dp above 720 dp, 32 dp below 400 dp when
     * all parsers allow it, and 50 dp otherwise. Example: 2400 px at density 3 is 800 dp, giving
     * 90 * 3 = 270 px.
     */
    public static int getDefaultBannerHeight(boolean allParserLowSmart) {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        float rawPixelHeight = dm.heightPixels;
        float density = dm.density;
        int densityDpi = (int) (rawPixelHeight / density);

        if (bannerSizeMode != 1 && bannerSizeMode != 6) {
            if (bannerSizeMode == 3 || bannerSizeMode == 5) {
                return (int) (90 * density);
            }
            return (int) (50 * density);
        } else {
            if (densityDpi <= 720) {
                if (densityDpi < 400 && allParserLowSmart)
                    return (int)(32 * density);
                return (int) (50 * density);
            }
            else {
                return (int)(90 * density);
            }
        }
    }

    /**
     * Runs on the UI thread from reportNetworkState after the network comes back. Banners and the
     * rewarded ad are notified, interstitials are reset, and native ads are left alone.
     */
    private static void refreshAds() {
        for (AdView adView: adViews.values()) {
            adView.onNetworkChanged();
        }

        for (AdUnitBase adUnit: interstitialAds.values()) {
            adUnit.reset();
        }

        if (rewardedAd != null) {
            rewardedAd.onNetworkChanged();
        }
    }


    /**
     * Unregisters the previous ActivityTracker before registering a new one, so repeated init
     * calls leave one tracker. Each listed parser class is created by reflection and kept only if
     * isSatisfied(). After that, resetAndLoadConfig replaces all ad caches except the rewarded ad.
     */
    public synchronized static void init(Context context, AnalyticsConfig analyticsConfig) {
        appContext = context.getApplicationContext();
        if (activityTracker != null && appContext instanceof Application) {
            ((Application)appContext).unregisterActivityLifecycleCallbacks(activityTracker);
        }
        activityTracker = new ActivityTracker(context);
        if (appContext instanceof Application) {
            ((Application)appContext).registerActivityLifecycleCallbacks(activityTracker);
        }

        // The array order becomes the parser priority in adParsers.
        String[] parserNames = new String[] {
                "com.utility.ad.parser.PriorityAdParser",
                "com.utility.ad.parser.PamAdParser",
                "com.utility.ad.adclony.AdClonyAdParser",
                "com.utility.ad.fyber.FyberAdParser",
                "com.utility.ad.inmobi.InmobiAdParser",
                "com.utility.ad.applovin.MaxMediationAdParser",
                "com.utility.ad.chartboost.ChartboostAdParser",
                "com.utility.ad.google.GoogleAdAdParser",
                "com.utility.ad.googlenative.GoogleNativeAdParser",
                "com.utility.ad.mopub.MopubAdParser",
                "com.utility.ad.smaato.SmaatoAdParser",
                "com.utility.ad.tiktok.TikTokAdParser",
                "com.utility.ad.unity.UnityAdParser",
                "com.utility.ad.vungle.VungleAdParser"
        };

        adParsers = new ArrayList<>();

        for (String parserName: parserNames) {
            AdParser adParser;
            try {
                // Needs a public or accessible no-argument constructor; an object that is not an
                // AdParser is skipped without a log.
                Object o = Class.forName(parserName).getDeclaredConstructor().newInstance();
                if (o instanceof AdParser) {
                    adParser = (AdParser) o;
                    if (adParser.isSatisfied()) {
                        adParsers.add((AdParser) o);
                    } else {
                        AdEventLogger.logDebug(String.format("failed to load parser %s, status: %s", parserName, adParser.getStatus()));
                    }
                }
            } catch (ClassNotFoundException notFoundException) {
                // Classes absent from the classpath are skipped silently; the other failures below
                // are logged.
                continue;
            } catch (NoSuchMethodException e) {
                AdEventLogger.logDebug(String.format("failed to load parser %s, can't find method isSatisfied() or constructor", parserName));
                continue;
            } catch (IllegalAccessException | InstantiationException e) {
                AdEventLogger.logDebug(String.format("failed to load parser %s, can't execute constructor", parserName));
                continue;
            } catch (InvocationTargetException e) {
                AdEventLogger.logDebug(String.format("failed to load parser %s, can't execute isSatisfied()", parserName));
                continue;
            }
        }

        resetAndLoadConfig(analyticsConfig);
    }

    /**
     * Works like init but uses the caller's parsers and keeps their order. A null or empty list
     * leaves no parsers, so every create method returns null and getBannerHeight uses the default
     * height.
     */
    public synchronized static void initWithParsers(Context context, AnalyticsConfig analyticsConfig, List<AdParser> parsers) {
        appContext = context.getApplicationContext();
        if (activityTracker != null && appContext instanceof Application) {
            ((Application)appContext).unregisterActivityLifecycleCallbacks(activityTracker);
        }
        activityTracker = new ActivityTracker(context);
        if (appContext instanceof Application) {
            ((Application)appContext).registerActivityLifecycleCallbacks(activityTracker);
        }

        adParsers = new ArrayList<>();

        if (parsers != null && !parsers.isEmpty()) {
            for (AdParser adParser: parsers) {
                if (adParser.isSatisfied()) {
                    adParsers.add(adParser);
                } else {
                    AdEventLogger.logDebug(String.format("failed to load parser %s, status: %s", adParser.getClass().getName(), adParser.getStatus()));
                }
            }
        }

        resetAndLoadConfig(analyticsConfig);
    }

    public static boolean isAttributionPaid() {
        return attributionPaid;
    }

    public static boolean isAdmobInitialized() {
        return admobInitialized;
    }

    /**
     * Reports isLoaded(), while isRewardedAdLoaded reports isAdReady() on the same object.
     */
    public static boolean isRewardedAdReady() {
        if (rewardedAd != null && rewardedAd.isLoaded()) {
            return true;
        }

        return false;
    }

    public static boolean isMaxMediation() {
        return mediationNetwork == MediationNetwork.MDN_MAX;
    }

    /**
     * Creates the rewarded ad from the "_rewarded" key if needed and attaches the listener. If
     * neither config has that key, rewardedAd stays null and the listener is dropped.
     */
    public static void showRewardedAd(RewardAdListener rewardListener) {
        ensureRewardedAd();
        if (rewardedAd != null) {
            rewardedAd.setListener(rewardListener);
        }
    }

    public static void onActivityCreated(Activity activity) {
        // On the first created activity this only seeds the width for the current orientation.
        checkOrientationChanged();

        JSONObject mediationConfig = getConfigByType("mediation");
        if (mediationConfig != null) {
            // optString yields "" when "network" is missing, so no branch matches and the previous
            // network is kept.
            String name = mediationConfig.optString("network");

            if (name.equals("max")) {
                mediationNetwork = MediationNetwork.MDN_MAX;
            } else if (name.equals("admob")) {
                mediationNetwork = MediationNetwork.MDN_ADMOB;
            } else if (name.equals("inhouse")) {
                mediationNetwork = MediationNetwork.MDN_IN_HOUSE;
            }
        }

        // Parser onCreate gets only the first activity ever created; later activities reach only
        // the banners below.
        if (!createCalled) {
            createCalled = true;
            for (AdParser adParser: adParsers) {
                adParser.onCreate(activity);
            }
        }

        for (AdView adView: adViews.values()) {
            adView.onActivityCreated(activity);
        }

        // The receiver is registered on the Application, not the activity, so it keeps working
        // across activities until the next destroy.
        if (connectivityReceiver == null) {
            connectivityReceiver = new ConnectivityReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            activity.getApplication().registerReceiver(connectivityReceiver, intentFilter);
        }

        try {
            // Adjust failures, and a null network in the callback, are swallowed so activity
            // creation is never interrupted.
            if (isAttributionPaid()) {
                Adjust.getDefaultInstance().getAttribution(new OnAttributionReadListener() {
                    @Override
                    public void onAttributionRead(AdjustAttribution adjustAttribution) {
                        try {
                            HashMap<String, Object> params = new HashMap<>();
                            // Only the exact network name "Organic" maps to "organic"; any other
                            // name is sent as "paid".
                            params.put("ua_type", adjustAttribution.network.equals("Organic") ? "organic" : "paid");
                            AdEventLogger.sendPublisherSignals(params);
                        } catch (Exception ignored) {
                        }
                    }
                });
            }
        } catch (Exception ignored) {

        }

    }

    /**
     * Forwards destroy to the parsers and to every cached ad, then drops all of them and restores
     * the MAX default with no callback. The next getAdView or getInterstitialAd call therefore
     * builds new objects.
     */
    public static void onActivityDestroyed(Activity activity) {
        for (AdParser adParser: adParsers) {
            adParser.onDestroy(activity);
        }

        for (AdView adView: adViews.values()) {
            adView.onActivityDestroyed(activity);
        }

        for (AdUnitBase adUnit: interstitialAds.values()) {
            adUnit.onActivityDestroyed(activity);
        }

        if (rewardedAd != null) {
            rewardedAd.onActivityDestroyed(activity);
        }

        for (NativeAd2 nativeAd2: nativeAds.values()) {
            nativeAd2.onActivityDestroyed(activity);
        }

        // Clearing the caches here means the ads are built again for the next activity.
        adViews.clear();
        interstitialAds.clear();
        rewardedAd = null;
        nativeAds.clear();
        mediationCallback = null;
        mediationNetwork = MediationNetwork.MDN_MAX;
        try {
            // Throws IllegalArgumentException when the receiver was never registered or is already
            // null; it is logged under "ADUNION" and execution continues.
            activity.getApplication().unregisterReceiver(connectivityReceiver);
        } catch (Exception e) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            String exceptionAsString = sw.toString();
            Log.e("ADUNION", exceptionAsString);
        }
        connectivityReceiver = null;
    }

    /**
     * Needs init first, because appContext is dereferenced directly; the log line appears only
     * when AdSdk is enabled.
     */
    public static void onConfigurationChanged() {
        Configuration configuration = appContext.getResources().getConfiguration();
        int orientation = configuration.orientation;

        if (AdSdk.getInstance().isEnabled()) {
            AdEventLogger.logDebug("orientation change to " + (orientation == Configuration.ORIENTATION_PORTRAIT ? "portrait": "landscape"));
        }

        applyOrientation(orientation);
    }

    /**
     * Pushes the orientation to every banner and interstitial that implements OrientationSetter.
     * Banners also get onScreenSizeChanged when checkOrientationChanged reports a width change of
     * more than 10% within the same orientation bucket.
     */
    public static void applyOrientation(int orientation) {
        boolean orientationChanged = checkOrientationChanged();

        for (AdView adView: adViews.values()) {
            if (adView instanceof OrientationSetter) {
                ((OrientationSetter) adView).setOrientation(orientation);
            }

            if (orientationChanged)
                adView.onScreenSizeChanged();
        }

        for (AdUnitBase adUnit: interstitialAds.values()) {
            if (adUnit instanceof OrientationSetter) {
                ((OrientationSetter) adUnit).setOrientation(orientation);
            }
        }
    }

    /**
     * Pause reaches the parsers and all four kinds of ad.
     */
    public static void onActivityPaused(Activity activity) {
        for (AdParser adParser: adParsers) {
            adParser.onPause(activity);
        }

        for (AdView adView: adViews.values()) {
            adView.onActivityPaused(activity);
        }

        for (AdUnitBase adUnit: interstitialAds.values()) {
            adUnit.onActivityPaused(activity);
        }

        if (rewardedAd != null) {
            rewardedAd.onActivityPaused(activity);
        }

        for (NativeAd2 nativeAd2: nativeAds.values()) {
            nativeAd2.onActivityPaused(activity);
        }
    }

    /**
     * Resume reaches the same receivers as pause, in the same order.
     */
    public static void onActivityResumed(Activity activity) {
        for (AdParser adParser: adParsers) {
            adParser.onResume(activity);
        }

        for (AdView adView: adViews.values()) {
            adView.onActivityResumed(activity);
        }

        for (AdUnitBase adUnit: interstitialAds.values()) {
            adUnit.onActivityResumed(activity);
        }

        if (rewardedAd != null) {
            rewardedAd.onActivityResumed(activity);
        }

        for (NativeAd2 nativeAd2: nativeAds.values()) {
            nativeAd2.onActivityResumed(activity);
        }
    }

    /**
     * Start and stop reach only the parsers and the banners, not interstitial, rewarded or native
     * ads.
     */
    public static void onActivityStarted(Activity activity) {
        for (AdParser adParser: adParsers) {
            adParser.onStart(activity);
        }

        for (AdView adView: adViews.values()) {
            adView.onActivityStarted(activity);
        }
    }

    public static void onActivityStopped(Activity activity) {
        for (AdParser adParser: adParsers) {
            adParser.onStop(activity);
        }

        for (AdView adView: adViews.values()) {
            adView.onActivityStopped(activity);
        }
    }

    /**
     * Returns the first non-null banner from the parsers. When "_orient" is true, the same parser
     * parses the config a second time, and the two views are wrapped with the current orientation.
     * Returns null when no parser accepts the config.
     */
    public synchronized static AdView createAdView(JSONObject config) {
        requireInit();

        for (AdParser adParser: adParsers) {
            AdView adViewA = adParser.parseAdView(config);
            if (adViewA != null) {
                if (config.optBoolean("_orient")) {
                    AdView adViewB = adParser.parseAdView(config);
                    int orientation = appContext.getResources().getConfiguration().orientation;
                    return new OrientationAdView(orientation, adViewA, adViewB);
                } else {
                    return adViewA;
                }
            }
        }

        AdEventLogger.logDebug("Unknow Adview define: " + config);

        return null;
    }

    /**
     * Same first-match rule as createAdView; "_orient" yields two independent units from the same
     * parser wrapped in DualOrientationAd.
     */
    public synchronized static AdUnitBase createInterstitialAd(JSONObject config) {
        requireInit();

        for (AdParser adParser: adParsers) {
            AdUnitBase adUnitA = adParser.parseInterstitialAd(config);

            if (adUnitA != null) {
                if (config.optBoolean("_orient")) {
                    AdUnitBase adUnitB = adParser.parseInterstitialAd(config);
                    int orientation = appContext.getResources().getConfiguration().orientation;

                    return new DualOrientationAd(orientation, adUnitA, adUnitB);
                } else {
                    return adUnitA;
                }
            }
        }

        AdEventLogger.logDebug("Unknow Interstitial define: " + config);

        return null;
    }

    /**
     * First-match lookup with no orientation pairing; null when no parser accepts the config.
     */
    public synchronized static InterstitialBase createOpenAd(JSONObject config)  {
        requireInit();

        for (AdParser adParser: adParsers) {
            InterstitialBase interstitialBase = adParser.parseOpenAd(config);
            if (interstitialBase != null) {
                return interstitialBase;
            }
        }

        AdEventLogger.logDebug("Unknown OpenAd define: " + config);
        return null;
    }

    /**
     * First-match lookup; loadRewardedAd is the only caller shown, and it stores the result.
     */
    public synchronized static RewardAdBase createRewardedAd(JSONObject config) {
        requireInit();

        for (AdParser adParser: adParsers) {
            RewardAdBase rewardAdBase = adParser.parseRewardedAd(config);
            if (rewardAdBase != null) {
                return rewardAdBase;
            }
        }

        AdEventLogger.logDebug("Unknown Rewarded Ad define: " + config);
        return null;
    }

    /**
     * First-match lookup; the result is not stored in nativeAds here.
     */
    public synchronized static NativeAd2 createNativeAd(JSONObject config) {
        requireInit();

        for (AdParser adParser: adParsers) {
            NativeAd2 nativeAd = adParser.parseNativeAd(config);
            if (nativeAd != null) {
                return nativeAd;
            }
        }

        AdEventLogger.logDebug("Unknown Native Ad define: " + config);
        return null;
    }

    /**
     * Turns on or off reporting ad revenue to Adjust, which isAttributionPaid answers.
     */
    public static void setEnabled(boolean b) {
        attributionPaid = b;
    }

    /**
     * Sets the flag that isAdmobInitialized returns; nothing here resets it.
     */
    public static void onAdmobInitialized() {
        admobInitialized = true;
        AdEventLogger.logDebug("Admob Initialize Finished");
    }

    public static void setEventListener(AdEventListener listener) {
        eventListener = listener;
    }

    /**
     * The tracker hears every impression's revenue after the event listener; getSecondaryListener
     * returns it.
     */
    public static void setRevenueTracker(AdEventListener tracker) {
        secondaryListener = tracker;
    }

    /**
     * Keeps the lowest android.util.Log priority the ad SDKs should log at (6 is Log.ERROR).
     */
    public static void setLogLevel(int level) {
        logLevel = level;
    }

    /**
     * Builds a bitmask of DNS lookups: 0x01, 0x02, 0x04 and 0x08 for the four hosts in order. Each
     * lookup that returns without throwing sets its bit; for example, only the first two resolving
     * gives 3. The calls block on the network, so they run on reportNetworkState's background
     * thread.
     */
    static int getReachability() {
        int ret = 0;

        try {
            if (InetAddress.getByName("google.com").equals("")) {
                ;
            } else {
                ret |= 0x01;
            }
        } catch (Exception ignored) {

        }

        try {
            if (InetAddress.getByName("googleads.g.doubleclick.net").equals("")) {
                ;
            } else {
                ret |= 0x02;
            }
        } catch (Exception e) {
            AdEventLogger.logDebug(e.toString());
        }

        try {
            if (InetAddress.getByName("ms.applovin.com").equals("")) {
                ;
            } else {
                ret |= 0x04;
            }
        } catch (Exception e) {
            AdEventLogger.logDebug(e.toString());
        }

        try {
            if (InetAddress.getByName("ms4.applovin.com").equals("")) {
                ;
            } else {
                ret |= 0x08;
            }
        } catch (Exception e) {
            AdEventLogger.logDebug(e.toString());
        }

        return ret;
    }

    /**
     * One callback is stored; getMaxCallback and getNonMaxCallback hand it out depending on the
     * current mediation network.
     */
    public static void setMediationCallback(MediationCallback callback) {
        mediationCallback = callback;
    }


    /**
     * Returns null when the key is missing or does not hold a JSON object.
     */
    private static JSONObject getAdConfigObject(String key) {
        try {
            return adConfig.getJSONObject(key);
        } catch (JSONException e) {
            return null;
        }
    }


    /**
     * Sets the mode with no width cap.
     */
    public static void setBannerSize(int mode) {
        setBannerSizeLimit(mode, Integer.MAX_VALUE);
    }

    /**
     * The group "_config" array, when present, replaces the default one entirely; the two are not
     * merged. Entries that are not objects or have an empty "type" are skipped, and a repeated
     * type keeps the later entry. A non-empty group name is reported through bannerExperiment.
     * Needs configByType to exist, which resetAndLoadConfig ensures.
     */
    private static synchronized void loadConfig(AnalyticsConfig analyticsConfig) {
        adConfig = analyticsConfig.getDefaultObject("ad");
        adGroupConfig = analyticsConfig.getObject("ad");

        configByType.clear();

        JSONArray configTypes = adGroupConfig != null ? adGroupConfig.optJSONArray("_config") : null;
        if (configTypes == null) {
            configTypes = adConfig.optJSONArray("_config");
        }

        if (configTypes != null) {
            for (int i = 0; i < configTypes.length(); i++) {
                JSONObject configTypeData = configTypes.optJSONObject(i);

                if (configTypeData == null) {
                    continue;
                }

                String key = configTypeData.optString("type", "");
                if (key == null || key.isEmpty()) {
                    continue;
                }

                configByType.put(key, configTypeData);
            }
        }

        if (adGroupConfig != null) {
            String group = adGroupConfig.optString("group", "");
            if (!group.equals("")) {
                AdEventLogger.bannerExperiment(group);
            }
        }
    }

    /**
     * Returns the callback only while MAX mediation is selected, and null otherwise.
     */
    public static MediationCallback getMaxCallback() {
        if (isMaxMediation()) {
            return mediationCallback;
        } else {
            return null;
        }
    }

    /**
     * Returns the callback only while MAX mediation is not selected.
     */
    public static MediationCallback getNonMaxCallback() {
        if (isMaxMediation()) {
            return null;
        } else {
            return mediationCallback;
        }
    }

    /**
     * Returns null when there is no group config, or when the key is missing or not an object.
     */
    private static JSONObject getAdGroupObject(String key) {
        if (adGroupConfig == null)
            return null;

        try {
            return adGroupConfig.getJSONObject(key);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * A mode outside 1 to 6 is ignored without a message. Banners that already exist keep their
     * sizes, which is why the warning is logged.
     */
    public static void setBannerSizeLimit(int mode, int maxLimitSize) {
        if (mode < 1 || mode > 6) {
            return;
        }

        // The null check lets this run before init has created the maps.
        if (adViews != null && adViews.size() > 0) {
            AdEventLogger.logWarning("setPreferedBannerSize after create banner ad may not take effect");
        }

        bannerSizeMode = mode;
        bannerSizeLimit = maxLimitSize;
    }

    /**
     * Replaces the caches with empty maps without notifying the ads already created; rewardedAd is
     * not touched. When AdSdk is enabled, each parser's status is logged.
     */
    private static void resetAndLoadConfig(AnalyticsConfig analyticsConfig) {
        adViews = new HashMap<>();
        interstitialAds = new HashMap<>();
        nativeAds = new HashMap<>();
        openAds = new HashMap<>();
        configByType = new HashMap<>();
        loadConfig(analyticsConfig);

        if (AdSdk.getInstance().isEnabled()) {
            StringBuilder builder = new StringBuilder("Inner AdManager in ConfigUtility Library\n");
            builder.append("VERSION: ").append("1.2.64.2").append('\n');
            for (AdParser adParser: adParsers) {
                builder.append(adParser.getStatus()).append('\n');
            }

            AdEventLogger.logDebug(builder.toString());
        }
    }

    /**
     * Returns the existing rewarded ad if there is one. Otherwise it tries the group config and
     * then the default config, and returns null when neither holds the key.
     */
    private static synchronized RewardAdBase loadRewardedAd(final String key) {
        requireInit();

        if (rewardedAd != null)
            return rewardedAd;

        AdEventLogger.logDebug("create rewarded ad: " + key);

        JSONObject config = getAdGroupObject(key);
        if (config != null) {
            rewardedAd = createRewardedAd(config);
        }

        // Also covers the case where a group config exists but no parser accepts it.
        if (rewardedAd == null) {
            config = getAdConfigObject(key);
            if (config == null)
                return null;

            rewardedAd = createRewardedAd(config);
        }

        return rewardedAd;
    }

    /**
     * Waits one second before probing, letting the new network state settle, then logs the result.
     * Ads are refreshed only when a wifi or cellular transport is connected, at least one host
     * resolved and an activity is tracked. The refresh itself runs on the UI thread.
     */
    private static void reportNetworkState(final boolean hasWifi, final boolean hasCell) {
        new Thread() {
            @Override
            public void run() {
                try {

                    Thread.sleep(1000);

                    int reachability = getReachability();
                    AdEventLogger.networkStatus(hasWifi, hasCell, reachability);

                    // The first report after startup only records the state
                    if (!initialFetchDone) {
                        initialFetchDone = true;
                        return;
                    }

                    if ((hasWifi || hasCell) && (reachability > 0) && getCurrentActivity() != null) {
                        getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshAds();
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Reports isAdReady(), which differs from the isLoaded() check in isRewardedAdReady.
     */
    public static boolean isRewardedAdLoaded() {
        if (rewardedAd != null && rewardedAd.isAdReady())
            return true;

        return false;
    }

    /**
     * Reloads the config only when no banner, interstitial, native or rewarded ad exists, because
     * ads already built keep the config they were parsed from.
     */
    public static void updateConfig(AnalyticsConfig analyticsConfig) {
        if(adViews.size() == 0 && interstitialAds.size() == 0
                && nativeAds.size() == 0 && rewardedAd == null){
            loadConfig(analyticsConfig);
        } else {
            AdEventLogger.logDebug("Config in AdManager not updated, because Ads created before config download successful");
        }
    }


    /**
     * Returns early without a report when no ConnectivityManager is available. Otherwise it checks
     * each network and hands the wifi and cellular flags to reportNetworkState.
     */
    public static void checkConnectivity() {
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null)
            return;

        boolean hasWifi = false;
        boolean hasCell = false;

        Network[] allNetworks = connectivityManager.getAllNetworks();

        for (int i = 0; i < allNetworks.length; i++) {
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(allNetworks[i]);
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(allNetworks[i]);

            // Networks that are disconnected or have no capabilities do not count.
            if (networkInfo == null || !networkInfo.isConnected() || capabilities == null) {
                continue;
            }

            // The VPN network itself is skipped, but the wifi or cellular network under it still
            // appears in the list and is counted.
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                continue;
            }

            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                hasWifi = true;

            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                hasCell = true;
        }

        reportNetworkState(hasWifi, hasCell);
    }

    /**
     * Fails fast for every getter and create method called before init.
     */
    private static void requireInit() {
        if (appContext == null)
            throw new NullPointerException("AdManager must init first");
    }

    private static void ensureRewardedAd() {
        if (rewardedAd == null) {
            rewardedAd = loadRewardedAd("_rewarded");
        }
    }

    /**
     * Compares the current widthPixels with the last value stored for the same orientation bucket,
     * and reports a change above 10%. For example, 1080 then 1200 gives 120 / 1080 ≈ 0.11, so it
     * returns true; 1080 then 1150 gives about 0.065, so it returns false. Any non-portrait
     * orientation uses the landscape bucket.
     */
    private static boolean checkOrientationChanged() {
        Configuration configuration = appContext.getResources().getConfiguration();
        int newOrientation = configuration.orientation;
        int newScreenWidthDP = appContext.getResources().getDisplayMetrics().widthPixels;
        boolean orientationChanged = false;

        if (newOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (lastPortraitWidth == 0) {
                lastPortraitWidth = newScreenWidthDP;
            } else {
                float diff = Math.abs(lastPortraitWidth - newScreenWidthDP) / (float) lastPortraitWidth;
                if (diff > .1) {
                    orientationChanged = true;
                }

                lastPortraitWidth = newScreenWidthDP;
            }
        } else {
            if (lastLandscapeWidth == 0) {
                lastLandscapeWidth = newScreenWidthDP;
            } else {
                float diff = Math.abs(lastLandscapeWidth - newScreenWidthDP) / (float) lastLandscapeWidth;
                if (diff > .1) {
                    orientationChanged = true;
                }

                lastLandscapeWidth = newScreenWidthDP;
            }
        }

        return orientationChanged;
    }

    /**
     * Returns the cached banner for the key, or builds one from the group config and then the
     * default config. A null result is not cached, so the next call tries to build it again.
     */
    public synchronized static AdView getAdView(String key) {
        requireInit();

        if (adViews.containsKey(key)) {
            return adViews.get(key);
        }

        AdEventLogger.logDebug("create adview: " + key);

        JSONObject config = getAdGroupObject(key);

        AdView ad = null;
        if (config != null) {
            ad = createAdView(config);
        }

        if (ad == null) {
            ad = createAdView(getAdConfigObject(key));
        }

        if (ad != null) {
            adViews.put(key, ad);
        }

        return ad;
    }

    /**
     * Throws through requireInit before init.
     */
    public synchronized static Context getContext() {
        requireInit();
        return appContext;
    }

    /**
     * Replaced on every init; used by reportNetworkState to find an activity for the UI-thread
     * refresh.
     */
    private static ActivityTracker activityTracker;
    /**
     * Returns null until init has created the tracker.
     */
    public static Activity getCurrentActivity() {
        if (activityTracker == null)
            return null;
        return activityTracker.getCurrentActivity();
    }

    public static AdEventListener getSecondaryListener() {
        return secondaryListener;
    }

    public static AdEventListener getEventListener() {
        return eventListener;
    }


    /**
     * Builds interstitials the same way as getAdView. The difference is that a key missing from
     * the default config throws IllegalArgumentException instead of returning null.
     */
    public synchronized static AdUnitBase getInterstitialAd(String key) {
        requireInit();

        if (interstitialAds.containsKey(key))
            return interstitialAds.get(key);

        AdEventLogger.logDebug("create interad: " + key);

        JSONObject config = getAdGroupObject(key);
        AdUnitBase adUnitBase = null;
        if (config != null) {
            adUnitBase = createInterstitialAd(config);
        }

        if (adUnitBase == null) {
            config = getAdConfigObject(key);
            if (config == null)
                throw new IllegalArgumentException("Illegal key: " + key);
            adUnitBase = createInterstitialAd(config);
        }

        if (adUnitBase != null)
            interstitialAds.put(key, adUnitBase);

        return adUnitBase;
    }

    public static int getBannerSizeLimitValue() {
        return bannerSizeLimit;
    }


    public static int getBannerSizeModeValue() {
        return bannerSizeMode;
    }

    /**
     * Returns null for an unknown type; the map reflects the latest loadConfig.
     */
    public synchronized static JSONObject getConfigByType(String type) {
        return configByType.get(type);
    }
}
