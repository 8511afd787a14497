/*
 * Stand-in for the InMobi SDK (not served here): the publisher signals the app hands over, which
 * it keeps in memory, and the start with an account id, reported done on the main looper.
 */
package com.inmobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class InMobiSdk {
    public static final InMobiSdk INSTANCE = new InMobiSdk();

    private static boolean initialized;

    private InMobiSdk() {
    }

    public static void init(Context context, String accountId, JSONObject consent,
            final SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                listener.onInitializationComplete(null);
            }
        });
    }

    public static boolean isSDKInitialized() {
        return initialized;
    }

    public static String getVersion() {
        return "stand-in";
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
