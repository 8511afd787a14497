/*
 * An ad view that holds a portrait ad and a landscape ad and routes each query, load and attach
 * through OrientationDispatcher, passing itself and its stored orientation. It remembers the
 * container it was added to and whether load was requested. When setOrientation changes the value,
 * it loads once more and reattaches to the same container. Both children report through one inner
 * listener that logs and forwards to the caller's listener, while visibility and activity
 * lifecycle calls always go to both children.
 */
package com.raldarel.spider.ad.orientational;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import dordalix.AdBase;
import com.utility.ad.view.AdView;
import com.utility.ad.view.AdViewListener;

public class OrientationAdView extends AdView implements Orientational{

    private static final String TAG = "OrientationAdView";
    private int orientation;
    
    private final AdView portAd;
    
    private final AdView landAd;

    /**
     * Set by load(listener) and cleared by the first orientation change, so only that first change
     * triggers a reload.
     */
    private boolean callLoad = false;

    /**
     * The child currently attached to a container, or null when nothing is attached.
     */
    private AdView curAd = null;

    private AdViewListener outerListener = null;

    private final AdViewListener innerListener = new AdViewListener() {
        @Override
        public void onClick(AdView ad) {
            Log.i(TAG, "click ad: " + ad.getDescription());
            if(outerListener != null){
                outerListener.onClick(ad);
            }
        }

        @Override
        public void onFailure(AdView ad) {
            Log.i(TAG, "load ad failure:" + ad.getDescription());
            if(outerListener != null){
                outerListener.onFailure(ad);
            }
        }

        @Override
        public void onSuccess(AdView ad) {
            Log.i(TAG, "load ad success:" + ad.getDescription());
            if(outerListener != null){
                outerListener.onSuccess(ad);
            }
        }
    };

    /**
     * Kept so setOrientation can reattach to the same parent; cleared by removeFromContainer.
     */
    private ViewGroup container = null;

    public OrientationAdView(
            int orientation,
            @NonNull AdView portAd,
            @NonNull AdView landAd
    ) {
        this.portAd = portAd;
        this.landAd = landAd;
        this.orientation = orientation;
    }

    @Override
    public void addInViewGroup(@NonNull ViewGroup viewGroup) {
        // Detaching the previous child first keeps only one child in a container.
        // removeFromContainer also nulls container, which is set again below.
        if(this.curAd != null){
            removeFromContainer();
        }
        // callByOrientation returns Object, so the chosen child is cast back to AdView.
        curAd = (AdView) callByOrientation(
                () -> {
                    portAd.addInViewGroup(viewGroup);
                    return portAd;
                },
                () -> {
                    landAd.addInViewGroup(viewGroup);
                    return landAd;
                }
        );
        container = viewGroup;
        Log.i(TAG, "add in view group");
    }

    @Override
    public String getDescription() {
        return (String) callByOrientation(portAd::getDescription, landAd::getDescription);
    }

    @Override
    public String getTag() {
        return (String) callByOrientation(portAd::getTag, landAd::getTag);
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    @Override
    public AdBase.AdPlatform getAdType() {
        return (AdBase.AdPlatform) callByOrientation(portAd::getAdType, landAd::getAdType);
    }

    @Override
    public boolean isLoaded() {
        return (boolean) callByOrientation(portAd::isLoaded, landAd::isLoaded);
    }

    @Override
    public void load(AdViewListener adViewListener) {
        callLoad = true;
        outerListener = adViewListener;
        load();
        Log.i(TAG, "load");
    }

    @Override
    public void removeFromContainer() {
        if (curAd != null) {
            curAd.removeFromContainer();
            curAd = null;
            container = null;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Both children receive the visibility so it still holds after an orientation switch.
        portAd.setVisibility(visibility);
        landAd.setVisibility(visibility);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        portAd.onActivityResumed(activity);
        landAd.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        portAd.onActivityPaused(activity);
        landAd.onActivityPaused(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        portAd.onActivityDestroyed(activity);
        landAd.onActivityDestroyed(activity);
    }

    public void setOrientation(int orientation) {
        if (this.orientation == orientation){
            return;
        }
        this.orientation = orientation;
        
        // Example: load in portrait, then rotate; the landscape child loads now with the inner
        // listener, and because callLoad becomes false, rotating back does not reload.
        if (callLoad){
            load();
            callLoad = false;
        }

        // Reattaching to the saved container swaps the old child out for the one that matches the
        // new orientation.
        if (container != null){
            addInViewGroup(container);
        }
    }

    /**
     * Both children share the inner listener, so the caller's listener sees events from whichever
     * child is loaded.
     */
    private void load(){
        runByOrientation(()->portAd.load(innerListener), ()->landAd.load(innerListener));
    }

    public void runByOrientation(OrientationRunnable port, OrientationRunnable land) {
        OrientationDispatcher.run(this, port, land);
    }

    public Object callByOrientation(OrientationSupplier port, OrientationSupplier land) {
        return OrientationDispatcher.call(this, port, land);
    }
}
