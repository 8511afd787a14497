package com.raldarel.spider.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.raldarel.spider.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Starts the app as the launcher does (App, launcher activity, MainActivity). */
final class AdsTestSupport {

    private AdsTestSupport() {
    }

    static MainActivity startMain() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        idle(500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
    }

    /** The ad config the tests give the ad layer: banner and interstitial from google-native units. */
    static final String AD_CONFIG = "{\"ad\":{"
            + "\"_banner\":{\"type\":\"google-native\",\"id\":\"banner-unit\",\"valid\":30},"
            + "\"_interstitial\":{\"type\":\"google-native\",\"id\":\"inter-unit\"}}}";

    /** Starts the ad layer as the app would, with AD_CONFIG. */
    static void initAds(Context context) {
        ad.priority.AdSdk.getInstance().init(context.getApplicationContext(), "", AD_CONFIG, null);
    }

    static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }
}
