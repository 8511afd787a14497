/*
 * Stand-in for the Unity Ads SCAR adapter (not served here): builds the Google ad request a signal is made for.
 */
package ads.request;

import com.google.android.gms.ads.AdRequest;

public interface AdRequestProvider {
    AdRequest createRequest();
}
