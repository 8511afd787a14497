/*
 * Stand-in for the Smaato SDK's VAST beacon tracker (not served here): it sends nothing and keeps
 * each beacon event with its player state.
 */
package com.smaato.sdk.video.vast.tracking;

import com.smaato.sdk.video.vast.model.VastBeaconEvent;
import com.smaato.sdk.video.vast.tracking.macro.PlayerState;

import java.util.ArrayList;
import java.util.List;

public class VastBeaconTracker {
    final List<VastBeaconEvent> events = new ArrayList<>();
    final List<PlayerState> states = new ArrayList<>();

    public void trigger(VastBeaconEvent event, PlayerState playerState) {
        events.add(event);
        states.add(playerState);
    }
}
