/*
 * Stand-in for the AppLovin SDK (not served here): the SDK key and test devices to start with.
 */
package com.applovin.sdk;

import java.util.List;

public class AppLovinSdkInitializationConfiguration {
    final String sdkKey;

    private AppLovinSdkInitializationConfiguration(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    public static Builder builder(String sdkKey) {
        return new Builder(sdkKey);
    }

    public static class Builder {
        private final String sdkKey;

        Builder(String sdkKey) {
            this.sdkKey = sdkKey;
        }

        public Builder setTestDeviceAdvertisingIds(List<String> ids) {
            return this;
        }

        public AppLovinSdkInitializationConfiguration build() {
            return new AppLovinSdkInitializationConfiguration(sdkKey);
        }
    }
}
