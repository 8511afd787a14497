/*
 * Stand-in for the Smaato SDK's VAST video timings (not served here): whether the video may be
 * skipped, from when, and how long it runs.
 */
package com.smaato.sdk.video.vast.player;

public final class VideoTimings {
    public final boolean isVideoSkippable;
    public final long skipOffsetMillis;
    public final long videoDurationMillis;

    public VideoTimings(boolean isVideoSkippable, long skipOffsetMillis, long videoDurationMillis) {
        this.isVideoSkippable = isVideoSkippable;
        this.skipOffsetMillis = skipOffsetMillis;
        this.videoDurationMillis = videoDurationMillis;
    }
}
