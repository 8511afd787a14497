/*
 * Stand-in for the IronSource SDK (not served here): only the members the app's ad code calls.
 */
package com.ironsource.mediationsdk.adunit.adapter.internal.listener;

import android.view.View;
import android.widget.FrameLayout;

public interface AdapterAdViewListener {
    void onAdLeftApplication();
    void onAdLoadSuccess(View view, FrameLayout.LayoutParams layoutParams);
    void onAdScreenDismissed();
    void onAdScreenPresented();
}
