/*
 * Stand-in for the Unity Ads SCAR adapter (not served here): a loaded ad that can be shown.
 */
package model;

import android.app.Activity;

public interface ScarAd {
    void show(Activity activity);
}
