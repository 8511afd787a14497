/*
 * Static logger for ad lifecycle, revenue and config events. Most public methods build a
 * string-keyed map and pass it, directly or through logEvent and logAdEvent, to logToSinks. When
 * AdSdk reports enabled, logToSinks only writes a debug log line; otherwise it sends the event to
 * Firebase Analytics and EventReporter, each gated by a flag computed once at class load.
 * revenuePaid also keeps persistent and per-process impression counters and forwards them as
 * InMobi publisher signals. Durations are reported as coarse labels from elapsedBucket rather than
 * raw milliseconds.
 */
package ad.priority;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.inmobi.sdk.InMobiSdk;

import abtest.EventReporter;
import lorveno.AdManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

public abstract class AdEventLogger {
    /**
     * Evaluated once when the class loads; AdSdk.init also reads it to decide whether to start
     * EventReporter.
     */
    public static final boolean inhouseEnabled = inhouseAvailable();
    private static final boolean firebaseEnabled = firebaseAvailable();
    /**
     * Set from hasInMobiSdk at class load; sendPublisherSignals does nothing while it is false.
     */
    private static boolean publisherSignalsEnabled = hasInMobiSdk();
    /**
     * Per-process counts that start at zero on each class load, unlike the i_dep_* counts kept in
     * SharedPreferences across launches.
     */
    private static int bannerCount = 0;
    private static int interCount = 0;
    private static int rewardedCount = 0;

    public static void nativeAdFailed(String str, int i) {
        logEvent("NativeAdFailed", str, i, null);
    }

    public static void nativeAdImpression(String str, int i, int i2) {
        logEvent("NativeAdImpression", str, i, String.valueOf(i2));
    }

    public static void nativeAdRequest(String str, int i) {
        logEvent("NativeAdRequest", str, i, null);
    }

    public static void nativeAdSuccess(String str, int i) {
        logEvent("NativeAdSuccess", str, i, null);
    }

    public static void networkStatus(boolean z, boolean z2, int i) {
        // Values are stored as strings, so the Firebase bundle gets them through putString.
        final HashMap hashMap = new HashMap();
        hashMap.put("wifi", String.valueOf(z));
        hashMap.put("cell", String.valueOf(z2));
        hashMap.put("online", String.valueOf(i));
        logToSinks("NetwordStatus", hashMap);
        // The toast is posted with runOnUiThread so this method works from any calling thread; it
        // needs both debug mode and a current activity.
        if (AdSdk.getInstance().isEnabled() && AdManager.getCurrentActivity() != null) {
            AdManager.getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AdManager.getContext(), "NetworkStatus" + hashMap.toString(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    public static void openAdCheckResult(boolean z) {
        HashMap hashMap = new HashMap();
        hashMap.put("result", String.valueOf(z));
        logToSinks("OpenAdCheckResult", hashMap);
    }

    public static void openAdClick(String str, int i, int i2) {
        logEvent("OpenAdClick", str, i, String.valueOf(i2));
    }

    public static void openAdFailed(String str, int i) {
        logEvent("OpenAdFailed", str, i, null);
    }

    public static void openAdImpFailed(String str, int i, int i2) {
        logEvent("OpenAdImpFailed", str, i, String.valueOf(i2));
    }

    public static void openAdImpression(String str, int i, int i2) {
        logEvent("OpenAdImpression", str, i, String.valueOf(i2));
    }

    public static void openAdRequest(String str, int i) {
        logEvent("OpenAdRequest", str, i, null);
    }

    public static void openAdShowResult(boolean z) {
        HashMap hashMap = new HashMap();
        hashMap.put("result", String.valueOf(z));
        logToSinks("OpenAdShowResult", hashMap);
    }

    public static void openAdSuccess(String str, int i) {
        logEvent("OpenAdSuccess", str, i, (String) null);
    }

    /**
     * The ad type selects a counter: BANNER and LEADER share i_dep_ban, INTER bumps i_dep_int and
     * REWARDED bumps i_dep_rew; any other type updates no counter but is still logged. The
     * persisted count goes into the logged event, while the signal map also carries the
     * per-process s_dep_* count.
     */
    public static void revenuePaid(String str, String str2, String str3, String str4, double d) {
        String str5 = str;
        HashMap hashMap = new HashMap();
        try {
            SharedPreferences sharedPreferences = AdManager.getContext().getSharedPreferences("cc_logs", 0);
            if (!str5.equals("BANNER") && !str5.equals("LEADER")) {
                if (str5.equals("INTER")) {
                    // The rewarded count is read but not incremented here; it only feeds the
                    // combined tier. For example stored inter 4 and rewarded 1 give i4 = 5 and
                    // iaaTypeFor(6), which is dolphin.
                    int i2 = sharedPreferences.getInt("i_dep_int", 0);
                    int i3 = sharedPreferences.getInt("i_dep_rew", 0);
                    int i4 = i2 + 1;
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putInt("i_dep_int", i4);
                    // commit() writes synchronously, so the increment is on disk before the signal
                    // is sent.
                    edit.commit();
                    // Stored as an Integer, which logToSinks turns into putInt for Firebase.
                    hashMap.put("i_dep_int", i4);
                    HashMap hashMap2 = new HashMap();
                    hashMap2.put("i_dep_int", i4);
                    interCount++;
                    hashMap2.put("s_dep_int", interCount);
                    hashMap2.put("iaa_type", iaaTypeFor(i3 + i4));
                    sendPublisherSignals(hashMap2);
                } else if (str5.equals("REWARDED")) {
                    int i5 = sharedPreferences.getInt("i_dep_int", 0);
                    // Mirrors the INTER branch with the roles swapped: the tier uses the stored
                    // inter count plus the incremented rewarded count.
                    int i6 = sharedPreferences.getInt("i_dep_rew", 0) + 1;
                    SharedPreferences.Editor edit2 = sharedPreferences.edit();
                    edit2.putInt("i_dep_rew", i6);
                    edit2.commit();
                    hashMap.put("i_dep_rew", i6);
                    HashMap hashMap3 = new HashMap();
                    hashMap3.put("i_dep_rew", i6);
                    rewardedCount++;
                    hashMap3.put("s_dep_rew", rewardedCount);
                    hashMap3.put("iaa_type", iaaTypeFor(i5 + i6));
                    sendPublisherSignals(hashMap3);
                }
            } else {
                // Banner signals carry no iaa_type tier, only the persisted and per-process
                // counts.
                int i8 = sharedPreferences.getInt("i_dep_ban", 0) + 1;
                SharedPreferences.Editor edit3 = sharedPreferences.edit();
                edit3.putInt("i_dep_ban", i8);
                edit3.commit();
                hashMap.put("i_dep_ban", i8);
                HashMap hashMap4 = new HashMap();
                hashMap4.put("i_dep_ban", i8);
                bannerCount++;
                hashMap4.put("s_dep_ban", bannerCount);
                sendPublisherSignals(hashMap4);
            }
        } catch (Exception unused) {
        }
        // Reached even when the counter block threw, since its exception is swallowed; the event
        // then carries only these five fields. adrev stays a Double, so Firebase receives it
        // through putDouble.
        hashMap.put("adtype", str5);
        hashMap.put("admediation", str2);
        hashMap.put("adnetwork", str3);
        hashMap.put("adplacement", str4);
        hashMap.put("adrev", Double.valueOf(d));
        logToSinks("revenuePaid", hashMap);
    }

    public static void rewardAdCheckResult(boolean z) {
        HashMap hashMap = new HashMap();
        hashMap.put("result", String.valueOf(z));
        logToSinks("RewardAdCheckResult", hashMap);
    }

    public static void rewardedAdClick(String str, int i, int i2) {
        logEvent("RewardedAdClick", str, i, String.valueOf(i2));
    }

    public static void rewardedAdFailed(String str, int i, int i2, String str2) {
        String str3 = str;
        HashMap hashMap = new HashMap();
        // Prefixes the numeric code with the ad id, e.g. ("unitA", 3) becomes "unitA_3"; Locale.US
        // keeps the digits ASCII.
        hashMap.put("errorcode", String.format(Locale.US, "%s_%d", new Object[]{str3, Integer.valueOf(i2)}));
        // errormsg is added only when a message exists, in the same id-prefixed form.
        if (str2 != null) {
            hashMap.put("errormsg", String.format("%s_%s", new Object[]{str3, str2}));
        }
        logAdEvent("RewardedAdFailed", str, i, (String) null, hashMap);
    }

    public static void rewardedAdImpFailed(String str, int i, int i2) {
        logEvent("RewardedAdImpFailed", str, i, String.valueOf(i2));
    }

    public static void rewardedAdImpression(String str, int i, int i2) {
        logEvent("RewardedAdImpression", str, i, String.valueOf(i2));
    }

    public static void rewardedAdRequest(String str, int i) {
        logEvent("RewardedAdRequest", str, i, (String) null);
    }

    public static void rewardAdShowResult(boolean z) {
        HashMap hashMap = new HashMap();
        hashMap.put("result", String.valueOf(z));
        logToSinks("RewardAdShowResult", hashMap);
    }

    public static void rewardedAdSuccess(String str, int i) {
        logEvent("RewardedAdSuccess", str, i, (String) null);
    }

    /**
     * Maps a combined full-screen impression count to a tier: below 5 minnow, 5 to 10 dolphin, 11
     * to 25 shark, above that whale; for example 10 gives dolphin and 11 gives shark.
     */
    private static String iaaTypeFor(int i) {
        if (i < 5) {
            return "minnow";
        }
        if (i <= 10) {
            return "dolphin";
        }
        if (i <= 25) {
            return "shark";
        }
        return "whale";
    }

    /**
     * Converts milliseconds to seconds and returns the label of the first upper bound the value is
     * below, from <100ms up to <10h, else >10h. Bounds are exclusive: 2500 ms is 2.5 s and gives
     * <3s, while exactly 60000 ms gives <3m. Negative inputs fall into <100ms.
     */
    private static String elapsedBucket(long j) {
        float f = ((float) j) / 1000.0f;
        String str = "<10m";
        String str2 = "<3m";
        String str3 = "<1m";
        String str4 = "<30s";
        String str5 = "<10s";
        String str6 = "<3s";
        String str7 = "<1s";
        String str8 = "<500ms";
        if (((double) f) < 0.1d) {
            return "<100ms";
        }
        if (((double) f) < 0.5d) {
            return str8;
        }
        if (f < 1.0f) {
            return str7;
        }
        if (f < 3.0f) {
            return str6;
        }
        if (f < 10.0f) {
            return str5;
        }
        if (f < 30.0f) {
            return str4;
        }
        if (f < 60.0f) {
            return str3;
        }
        if (f < 180.0f) {
            return str2;
        }
        if (f < 600.0f) {
            return str;
        }
        if (f < 1800.0f) {
            return "<30m";
        }
        if (f < 3600.0f) {
            return "<1h";
        }
        if (f < 10800.0f) {
            return "<3h";
        }
        if (f < 36000.0f) {
            return "<10h";
        }
        return ">10h";
    }

    /**
     * Reports the time since config start as a bucket under the given event name; it needs
     * AdSdk.init to have run first, because getConfig returns null until then.
     */
    private static void logTimeElapsed(String str) {
        long elapsedSinceStart = AdSdk.getInstance().getConfig().elapsedSinceStart();
        HashMap hashMap = new HashMap();
        hashMap.put("time_elapsed", elapsedBucket(elapsedSinceStart));
        logToSinks(str, hashMap);
    }

    private static void logEvent(String str, String str2, int i, String str3) {
        logAdEvent(str, str2, i, str3, (HashMap) null);
    }

    public static void bannerAdClick(String str, int i, int i2) {
        logEvent("BannerAdClick", str, i, String.valueOf(i2));
    }

    /**
     * Every ad event carries id_level as "<id>_<level>", e.g. ("unitA", 2) gives "unitA_2". place
     * is added only when non-null, and the extra map is merged last, so its keys can replace
     * id_level or place.
     */
    private static void logAdEvent(String str, String str2, int i, String str3, HashMap hashMap) {
        HashMap hashMap2 = new HashMap();
        hashMap2.put("id_level", String.format(Locale.US, "%s_%d", new Object[]{str2, Integer.valueOf(i)}));
        if (str3 != null) {
            hashMap2.put("place", str3);
        }
        if (hashMap != null) {
            hashMap2.putAll(hashMap);
        }
        logToSinks(str, hashMap2);
    }

    public static void bannerAdFailed(String str, int i) {
        logEvent("BannerAdFailed", str, i, (String) null);
    }

    /**
     * In debug mode the event goes only to logcat and reaches no analytics sink. Otherwise values
     * are copied into a Bundle by runtime type; values of any other type, including null, are left
     * out of the Firebase event, while EventReporter.trackFiltered receives the whole map.
     */
    private static void logToSinks(String str, HashMap hashMap) {
        if (AdSdk.getInstance().isEnabled()) {
            logDebug(String.format("%s: %s", new Object[]{str, hashMap.toString()}));
            return;
        }
        if (firebaseEnabled) {
            Bundle bundle = new Bundle();
            for (String str2 : (Set<String>) hashMap.keySet()) {
                Object obj = hashMap.get(str2);
                if (obj instanceof String) {
                    bundle.putString(str2, (String) obj);
                } else if (obj instanceof Integer) {
                    bundle.putInt(str2, ((Integer) obj).intValue());
                } else if (obj instanceof Double) {
                    bundle.putDouble(str2, ((Double) obj).doubleValue());
                } else if (obj instanceof Boolean) {
                    bundle.putBoolean(str2, ((Boolean) obj).booleanValue());
                }
            }
            FirebaseAnalytics.getInstance(AdManager.getContext()).logEvent(str, bundle);
        }
        if (inhouseEnabled) {
            EventReporter.getInstance().trackFiltered(str, hashMap);
        }
    }

    public static void bannerAdImpression(String str, int i, int i2) {
        logEvent("BannerAdImpression", str, i, String.valueOf(i2));
    }

    /**
     * Returns a constant true, so Firebase logging runs whenever debug mode is off.
     */
    private static boolean firebaseAvailable() {
        return true;
    }

    public static void bannerAdRequest(String str, int i) {
        logEvent("BannerAdRequest", str, i, (String) null);
    }

    /**
     * Same routing as logToSinks for events with no parameters, sending a null bundle and a null
     * map.
     */
    private static void logSimpleEvent(String str) {
        if (AdSdk.getInstance().isEnabled()) {
            logDebug(str);
            return;
        }
        if (firebaseEnabled) {
            FirebaseAnalytics.getInstance(AdManager.getContext()).logEvent(str, (Bundle) null);
        }
        if (inhouseEnabled) {
            EventReporter.getInstance().track(str, (HashMap) null);
        }
    }

    public static void bannerAdSuccess(String str, int i) {
        logEvent("BannerAdSuccess", str, i, (String) null);
    }

    private static boolean hasInMobiSdk() {
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            InMobiSdk inMobiSdk = InMobiSdk.INSTANCE;
            return true;
        } catch (ClassNotFoundException unused) {
            return false;
        }
    }

    public static void bannerExperiment(String str) {
        HashMap hashMap = new HashMap();
        hashMap.put("group", String.valueOf(str));
        logToSinks("banner_experiment", hashMap);
    }

    private static boolean inhouseAvailable() {
        return true;
    }

    public static void configStamp(String str) {
        HashMap hashMap = new HashMap();
        hashMap.put("timestamp", str);
        logToSinks("ConfigStamp", hashMap);
    }

    /**
     * Writes under the ADUNION tag only in debug mode, otherwise does nothing.
     */
    public static void logDebug(String str) {
        if (AdSdk.getInstance().isEnabled()) {
            Log.d("ADUNION", str);
        }
    }

    public static void configUDCalled() {
        logSimpleEvent("ConfigUDCalled");
    }

    public static void sendPublisherSignals(HashMap hashMap) {
        if (publisherSignalsEnabled) {
            InMobiSdk.PublisherSignals.INSTANCE.putPublisherSignals(hashMap);
        }
    }

    public static void configUDRequest() {
        logSimpleEvent("ConfigUDRequest");
    }

    public static void logWarning(String str) {
        if (AdSdk.getInstance().isEnabled()) {
            Log.w("ADUNION", str);
        }
    }

    public static void configUDResult(int i, long j) {
        HashMap hashMap = new HashMap();
        // An error code of 0 is reported as success and any other value as failed; the raw code is
        // kept in errcode and the duration is bucketed.
        hashMap.put("result", i == 0 ? "success" : "failed");
        hashMap.put("errcode", String.valueOf(i));
        hashMap.put("time", elapsedBucket(j));
        logToSinks("ConfigUDResult", hashMap);
    }

    public static void configLibraryVersion(String str) {
        HashMap hashMap = new HashMap();
        hashMap.put("version", str);
        logToSinks("ConfigLibraryVersion", hashMap);
    }

    /**
     * Only the position string is logged; the exception is not included in the event.
     */
    public static void configUtilityCrash(String str, Exception exc) {
        HashMap hashMap = new HashMap();
        hashMap.put("pos", str);
        logToSinks("ConfigUtilityCrash", hashMap);
    }

    /**
     * Once-per-process flags: each full-screen type reports its first show request once until the
     * process restarts.
     */
    static boolean interFirstShown = false;

    static boolean rewardedFirstShown = false;

    /**
     * @param isInterstitial  whether an interstitial will be shown, false if rewarded will be shown
     */
    public static void firstShowRequest(boolean isInterstitial) {
        // A request for a type already reported returns without logging, so repeated calls, such
        // as those from every PriorityAdGroup readiness check, log only the first time.
        String event;
        if (isInterstitial && !interFirstShown) {
            interFirstShown = true;
            event = "InterAdFirstShowRequest";
        }
        else if (!isInterstitial && !rewardedFirstShown) {
            rewardedFirstShown = true;
            event = "RewardedAdFirstShowRequest";
        }
        else {
            return;
        }
        logTimeElapsed(event);
    }

    public static void fullScreenAdLastTryTime(String str, int i, String str2, long j) {
        HashMap hashMap = new HashMap();
        // The duration is bucketed, and the place string is passed on to logAdEvent as place.
        hashMap.put("timeelapse", elapsedBucket(j));
        logAdEvent("FullScreenAdLastTryTime", str, i, str2, hashMap);
    }

    public static void logFullScreenAdShowTimeElapse(String str, int i, String str2, long j) {
        HashMap hashMap = new HashMap();
        hashMap.put("timeelapse", elapsedBucket(j));
        logAdEvent("LogFullScreenAdShowTimeElapse", str, i, str2, hashMap);
    }

    public static void interAdCheckResult(boolean z) {
        HashMap hashMap = new HashMap();
        hashMap.put("result", String.valueOf(z));
        logToSinks("InterAdCheckResult", hashMap);
    }

    public static void interAdClick(String str, int i, int i2) {
        logEvent("InterAdClick", str, i, String.valueOf(i2));
    }

    public static void interAdFailed(String str, int i) {
        logEvent("InterAdFailed", str, i, (String) null);
    }

    public static void interAdImpFailed(String str, int i, int i2) {
        logEvent("InterAdImpFailed", str, i, String.valueOf(i2));
    }

    public static void interAdImpression(String str, int i, int i2) {
        logEvent("InterAdImpression", str, i, String.valueOf(i2));
    }

    public static void interAdRequest(String str, int i) {
        logEvent("InterAdRequest", str, i, (String) null);
    }

    public static void interAdShowResult(boolean z) {
        HashMap hashMap = new HashMap();
        hashMap.put("result", String.valueOf(z));
        logToSinks("InterAdShowResult", hashMap);
    }

    public static void interAdSuccess(String str, int i) {
        logEvent("InterAdSuccess", str, i, (String) null);
    }

    public static void manuallyRetryLoading(String str, int i, String str2) {
        logEvent("ManuallyRetryLoading", str, i, str2);
    }

    public static void maxRevenueReport(String str, String str2, double d) {
        HashMap hashMap = new HashMap();
        // The key is the two strings joined, and the value is formatted with four decimals and
        // Locale.US, so the separator is always a dot; for example 0.00123 becomes "0.0012".
        hashMap.put(str + str2, String.format(Locale.US, "%.4f", new Object[]{Double.valueOf(d)}));
        logToSinks("maxRevenueReport", hashMap);
    }

    public static void nativeAdClick(String str, int i, int i2) {
        logEvent("NativeAdClick", str, i, String.valueOf(i2));
    }
}
