/*
 * Stand-in for Amazon Publisher Services (not served here): the mediation a bid request is for.
 */
package com.amazon.device.ads;

import com.amazon.aps.ads.model.ApsAdNetwork;

public class DTBAdNetworkInfo {
    public DTBAdNetworkInfo(ApsAdNetwork network) {
    }
}
