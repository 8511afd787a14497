/*
 * Stand-in for AppLovin MAX (not served here): how a banner sizes itself.
 */
package com.applovin.mediation;

public class MaxAdViewConfiguration {
    public enum AdaptiveType {
        ANCHORED
    }

    private MaxAdViewConfiguration() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public Builder setAdaptiveType(AdaptiveType type) {
            return this;
        }

        public MaxAdViewConfiguration build() {
            return new MaxAdViewConfiguration();
        }
    }
}
