/*
 * Stand-in for AppLovin MAX (not served here): the reward a rewarded ad grants.
 */
package com.applovin.mediation;

public class MaxReward {
}
