/*
 * Stand-in for Amazon Publisher Services (not served here): outcome of a bid request.
 */
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onFailure(AdError error);

    void onSuccess(DTBAdResponse response);
}
