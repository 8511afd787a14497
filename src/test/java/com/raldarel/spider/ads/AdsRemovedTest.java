/*
 * Checks that one call to FeatureFlags.setAdsRemoved flips both the ad layer's block check on the
 * app settings and the flag's own enabled state.
 */
package com.raldarel.spider.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.raldarel.spider.activity.MainActivity;

import app.core.FeatureFlags;

import org.cydadex.library.util.AdUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The remove-ads purchase sets the flag the ad code reads (AdUtil.isBlockAd on the settings). */
@RunWith(RobolectricTestRunner.class)
public class AdsRemovedTest {

    @Test
    public void removeAdsPurchaseBlocksAds() throws Exception {
        MainActivity main = AdsTestSupport.startMain();
        android.content.SharedPreferences prefs =
                main.getSharedPreferences(MainActivity.PREFS_NAME, Context.MODE_PRIVATE);
        // Both checks start false on a fresh launch, so the true values read later can only come
        // from setAdsRemoved.
        assertFalse(AdUtil.isBlockAd(prefs));
        assertFalse(FeatureFlags.isEnabled());

        FeatureFlags.setAdsRemoved(true);
        assertTrue(AdUtil.isBlockAd(prefs));
        assertTrue(FeatureFlags.isEnabled());
    }
}
