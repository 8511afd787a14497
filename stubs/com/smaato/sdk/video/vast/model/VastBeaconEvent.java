/*
 * Stand-in for the Smaato SDK's own VAST beacon events (not served here).
 */
package com.smaato.sdk.video.vast.model;

public enum VastBeaconEvent {
    SMAATO_IMPRESSION,
    SMAATO_VIEWABLE_IMPRESSION,
    SMAATO_VIDEO_CLICK_TRACKING,
    SMAATO_COMPANION_CLICK_TRACKING,
    SMAATO_ICON_CLICK_TRACKING,
    SMAATO_ICON_VIEW_TRACKING
}
