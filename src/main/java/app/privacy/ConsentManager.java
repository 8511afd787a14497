/*
 * Decides from the device locale's country whether to pass a consent value to the AppLovin SDK.
 * isOutsideGdpr checks the country against a fixed list of codes, and updateConsent sets
 * AppLovin's user consent only when the country is not on that list.
 */
package app.privacy;

import android.os.Build;

import com.applovin.sdk.AppLovinPrivacySettings;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import lorveno.AdManager;

public class ConsentManager {

    private boolean optedOut = false;

    /**
     * Uppercase two-letter country codes; a device whose locale country appears here gets no
     * consent update.
     */
    private static final Set gdprCountries = new HashSet<String>() {{
        add("GB");
        add("CH");
        add("AT");
        add("BE");
        add("BG");
        add("HR");
        add("CY");
        add("CZ");
        add("DK");
        add("EE");
        add("FI");
        add("FR");
        add("DE");
        add("GR");
        add("HU");
        add("IE");
        add("IT");
        add("LV");
        add("LT");
        add("LU");
        add("MT");
        add("NL");
        add("PL");
        add("PT");
        add("RO");
        add("SK");
        add("SI");
        add("ES");
        add("SE");
        add("IS");
        add("LI");
        add("NO");
    }};

    private static Locale getDeviceLocale() {
        // API 24 and later expose a locale list whose first entry is the primary locale; older
        // versions only have the single locale field.
        if (Build.VERSION.SDK_INT >= 24) {
            return AdManager.getContext().getResources().getConfiguration().getLocales().get(0);
        } else {
            return AdManager.getContext().getResources().getConfiguration().locale;
        }
    }

    public static void updateConsent(boolean dark) {
        if (!ConsentManager.isOutsideGdpr()) {
            return;
        }

        // A new instance has optedOut false, so the consent passed to AppLovin here is true.
        final ConsentManager consentManager = new ConsentManager();
        AppLovinPrivacySettings.setHasUserConsent(consentManager.hasUserConsent());
    }

    public static boolean isOutsideGdpr() {
        Locale locale = getDeviceLocale();
        if (locale != null) {
            String country = locale.getCountry().toUpperCase(Locale.ROOT);
            if (gdprCountries.contains(country)) {
                return false;
            }
        }
        return true;
    }

    public boolean hasUserConsent() {
        return !optedOut;
    }
}
