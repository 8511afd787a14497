/*
 * Stand-in for the Smaato SDK's VAST video player (not served here): only its event listener.
 */
package com.smaato.sdk.video.vast.player;

public final class VastVideoPlayer {
    private VastVideoPlayer() {
    }

    public interface EventListener {
        void onStart(float width, float height);

        void onAdError();

        void onCompanionShown();

        void onClose();

        void onComplete();

        void onVideoImpression();

        void onMute();

        void onUnmute();

        void onPaused();

        void onResumed();

        void onSkipped();

        void onAdClick();

        void onFirstQuartile();

        void onMidPoint();

        void onThirdQuartile();
    }
}
