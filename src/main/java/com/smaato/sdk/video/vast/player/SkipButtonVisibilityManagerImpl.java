/*
 * Shows the skip button while playback is between the skip offset and the end of the video,
 * requesting it again on every progress update inside that window.
 */
package com.smaato.sdk.video.vast.player;

import androidx.annotation.NonNull;

public class SkipButtonVisibilityManagerImpl extends SkipButtonVisibilityManager {

    private final long skipOffsetMillis;
    private final long durationMillis;

    SkipButtonVisibilityManagerImpl(long skipOffsetMillis, long durationMillis) {
        this.skipOffsetMillis = skipOffsetMillis;
        this.durationMillis = durationMillis;
    }

    @Override
    void onProgressChange(long currentPosition, @NonNull VideoPlayerView videoPlayerView) {
        if (skipOffsetMillis < 0) {
            // a negative skip offset means the skip button is never shown
            return;
        }

        // With offset 5000 and duration 30000, positions 5000 to 29999 call showSkipButton, while
        // 30000 does not.
        if (currentPosition >= skipOffsetMillis && currentPosition < durationMillis) {
            videoPlayerView.showSkipButton();
        }
    }
}
