/*
 * Stand-in for the Smaato SDK's VAST video player view (not served here): only the skip button
 * the skip-button managers show, which it remembers.
 */
package com.smaato.sdk.video.vast.player;

import android.content.Context;
import android.widget.FrameLayout;

public class VideoPlayerView extends FrameLayout {
    private boolean skipButtonShown;

    public VideoPlayerView(Context context) {
        super(context);
    }

    public void showSkipButton() {
        skipButtonShown = true;
    }

    public boolean isSkipButtonShown() {
        return skipButtonShown;
    }
}
