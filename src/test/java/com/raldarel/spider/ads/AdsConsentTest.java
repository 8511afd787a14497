/*
 * Each test starts the table, initializes the ad SDK with an empty key and an empty "ad" config,
 * and sets AppLovin's consent flag to false. It then calls ConsentManager.updateConsent(false) and
 * reads the flag back from AppLovin, so the result shows whether ConsentManager wrote to it under
 * the region the test's locale qualifier sets.
 */
package com.raldarel.spider.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.raldarel.spider.activity.MainActivity;

import ad.priority.AdSdk;
import app.privacy.ConsentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Consent: outside the GDPR countries the user's consent is passed on to AppLovin; inside them
 * nothing is passed on.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsConsentTest {

    @Test
    @Config(qualifiers = "en-rUS")
    public void consentIsPassedOnOutsideGdpr() throws Exception {
        MainActivity main = AdsTestSupport.startMain();
        AdSdk.getInstance().init(main.getApplicationContext(), "", "{\"ad\":{}}", null);
        // Clearing the flag first means a true reading afterwards can only come from
        // updateConsent.
        AppLovinPrivacySettings.setHasUserConsent(false);

        assertTrue(ConsentManager.isOutsideGdpr());
        ConsentManager.updateConsent(false);
        assertTrue(AppLovinPrivacySettings.hasUserConsent(main));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void nothingIsPassedOnInGermany() throws Exception {
        MainActivity main = AdsTestSupport.startMain();
        AdSdk.getInstance().init(main.getApplicationContext(), "", "{\"ad\":{}}", null);
        // The flag starts false, so finding it still false after updateConsent shows nothing was
        // written.
        AppLovinPrivacySettings.setHasUserConsent(false);

        assertFalse(ConsentManager.isOutsideGdpr());
        ConsentManager.updateConsent(false);
        assertFalse(AppLovinPrivacySettings.hasUserConsent(main));
    }
}
