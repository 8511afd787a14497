/*
 * Stand-in for the Smaato SDK's VAST error tracker (not served here): it sends nothing and keeps
 * each error's player state.
 */
package com.smaato.sdk.video.vast.tracking;

import com.smaato.sdk.video.vast.tracking.macro.PlayerState;

import java.util.ArrayList;
import java.util.List;

public class VastErrorTracker {
    final List<PlayerState> states = new ArrayList<>();

    public void track(PlayerState playerState) {
        states.add(playerState);
    }
}
