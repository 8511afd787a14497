/*
 * Stand-in for Google Mobile Ads (not served here): a loaded native ad with a placeholder headline.
 */
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public class NativeAd {
    private final ResponseInfo responseInfo = new ResponseInfo();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract android.graphics.drawable.Drawable getDrawable();
    }

    public String getHeadline() {
        return "Ad";
    }

    /** The stand-in ad has no body text. */
    public String getBody() {
        return null;
    }

    /** The stand-in ad has no icon. */
    public Image getIcon() {
        return null;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void destroy() {
    }
}
