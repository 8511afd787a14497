/*
 * Forwards banner lifecycle events to an IronSource BannerSmashListener through static helpers,
 * one per listener callback. Each method calls only the matching callback and passes its error,
 * view or layout parameters straight through.
 */
package app.ads.dispatch;

import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerSmashListener;

import java.util.Map;

/**
 * The class is abstract and has only static members, so it is used through the class name and
 * never instantiated.
 */
public abstract class BannerEventDispatcher {
    /**
     * A null listener throws NullPointerException at the call; the same holds for every method in
     * this class.
     */
    public static void dispatchBannerAdClicked(BannerSmashListener listener, Map map ){
        listener.onBannerAdClicked();
    }

    public static void dispatchBannerAdLeftApplication(BannerSmashListener listener, Map map){
        listener.onBannerAdLeftApplication();
    }

    public static void dispatchBannerAdLoadFailed(BannerSmashListener listener, IronSourceError ironSourceError, Map map){
        listener.onBannerAdLoadFailed(ironSourceError);
    }
    /**
     * The view and layout parameters reach the listener as the same references the caller passed
     * in.
     */
    public static void dispatchBannerAdLoaded(BannerSmashListener listener, View view, FrameLayout.LayoutParams layoutParams, Map map){
        listener.onBannerAdLoaded(view, layoutParams);
    }

    public static void dispatchBannerAdScreenDismissed(BannerSmashListener listener, Map map){
        listener.onBannerAdScreenDismissed();
    }

    public static void dispatchBannerAdScreenPresented(BannerSmashListener listener, Map map){
        listener.onBannerAdScreenPresented();
    }
    public static void dispatchBannerAdShown(BannerSmashListener listener, Map map){
        listener.onBannerAdShown();
    }
    /**
     * Init failures and load failures reach different callbacks, so the caller has to pick the
     * matching helper.
     */
    public static void dispatchBannerInitFailed(BannerSmashListener listener, IronSourceError ironSourceError, Map map){
        listener.onBannerInitFailed(ironSourceError);
    }
    public static void dispatchBannerInitSuccess(BannerSmashListener listener, Map map){
        listener.onBannerInitSuccess();
    }
}
