/*
 * Stand-in for the Smaato SDK's VAST click handler (not served here): it opens nothing, keeps the
 * last click-through url and runs the caller's click action.
 */
package com.smaato.sdk.video.vast.player;

public class ClickHandler {
    String lastUrl;

    public void handleClick(String url, Runnable onClick) {
        lastUrl = url;
        onClick.run();
    }
}
