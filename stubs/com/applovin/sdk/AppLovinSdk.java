/*
 * Stand-in for the AppLovin SDK (not served here): one instance that keeps the application
 * context, initialises at once (called back on the main looper) and serves ads through its ad
 * service.
 */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    public static final String VERSION = "stand-in";

    private static AppLovinSdk instance;
    private final Context context;
    private final AppLovinAdService adService = new AppLovinAdService();

    private AppLovinSdk(Context context) {
        this.context = context;
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk(context.getApplicationContext());
        }
        return instance;
    }

    /** The context of the instance, for the banner views. */
    public static Context getContext() {
        return instance.context;
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public void initialize(AppLovinSdkInitializationConfiguration configuration, final SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSdkInitialized(new AppLovinSdkConfiguration());
            }
        });
    }

    public void showMediationDebugger() {
    }

    public AppLovinAdService getAdService() {
        return adService;
    }
}
