package ad.nativeads;

import android.app.Activity;

import dordalix.AdBase;

/**
 * A native ad. AdManager passes it the activity lifecycle; the hooks and setListener do nothing
 * unless an ad needs them.
 */
public abstract class NativeAd2 extends AdBase {

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public void setListener(NativeAdListener listener) {
    }
}
