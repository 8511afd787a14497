/*
 * Chooses, from the video's timings, the object that decides on each progress update whether the
 * skip button should appear; callers only invoke onProgressChange with the current position and
 * the player view.
 */
package com.smaato.sdk.video.vast.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SkipButtonVisibilityManager {

    abstract void onProgressChange(long currentPosition, @NonNull VideoPlayerView videoPlayerView);

    @NonNull
    public static SkipButtonVisibilityManager create(@Nullable VideoTimings videoTimings) {
        // Null timings and non-skippable videos both get the no-op manager, so progress updates
        // never show a skip button for them.
        if (videoTimings == null) {
            return new NoOpSkipButtonVisibilityManager();
        }

        if (videoTimings.isVideoSkippable) {
            return new SkipButtonVisibilityManagerImpl(videoTimings.skipOffsetMillis, videoTimings.videoDurationMillis);
        } else {
            return new NoOpSkipButtonVisibilityManager();
        }
    }

    private static class NoOpSkipButtonVisibilityManager extends SkipButtonVisibilityManager {

        @Override
        public void onProgressChange(long currentPosition, @NonNull VideoPlayerView videoPlayerView) {
        }
    }
}
