package app.update.util;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Reads string resources in a chosen language instead of the device's.
 */
public final class ResourceHelper {

    private ResourceHelper() {
    }

    /**
     * language is a lower-case code such as "en" or "fr".
     */
    public static String getString(Context context, int resId, String language) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(new Locale(language));
        return context.createConfigurationContext(config).getString(resId);
    }
}
