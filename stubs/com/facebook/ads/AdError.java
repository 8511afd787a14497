/*
 * Stand-in for the Facebook Audience Network SDK (not served here): why an ad failed (the
 * stand-in's ads always fill).
 */
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
