/*
 * Stand-in for the Smaato SDK's VAST tracking event names (not served here).
 */
package com.smaato.sdk.video.vast.model;

public enum VastEvent {
    CREATIVE_VIEW,
    LOADED,
    CLOSE_LINEAR,
    COMPLETE,
    MUTE,
    PAUSE,
    RESUME,
    SKIP,
    UNMUTE
}
