/*
 * Stand-in for AppLovin MAX (not served here): hears the revenue of each impression.
 */
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
