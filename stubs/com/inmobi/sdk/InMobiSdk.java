/*
 * Stand-in for the InMobi SDK (not served here): only the publisher signals the app hands over,
 * which it keeps in memory.
 */
package com.inmobi.sdk;

import java.util.HashMap;
import java.util.Map;

public final class InMobiSdk {
    public static final InMobiSdk INSTANCE = new InMobiSdk();

    private InMobiSdk() {
    }

    public static final class PublisherSignals {
        public static final PublisherSignals INSTANCE = new PublisherSignals();

        private final Map<String, Object> signals = new HashMap<>();

        private PublisherSignals() {
        }

        public synchronized void putPublisherSignals(Map<String, ? extends Object> publisherSignals) {
            signals.putAll(publisherSignals);
        }
    }
}
