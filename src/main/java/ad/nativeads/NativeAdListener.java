package ad.nativeads;

/**
 * Load and show events of a native ad.
 */
public interface NativeAdListener {
    void onNativeAdLoadStart(NativeAd2 nativeAd);

    void onNativeAdLoaded(NativeAd2 nativeAd);

    void onNativeAdFailed(NativeAd2 nativeAd, String error);

    void onNativeAdShown(NativeAd2 nativeAd);
}
