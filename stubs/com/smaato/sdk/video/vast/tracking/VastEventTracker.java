/*
 * Stand-in for the Smaato SDK's VAST event tracker (not served here): it sends nothing and keeps
 * each named event with its player state, and each progress update's state and duration.
 */
package com.smaato.sdk.video.vast.tracking;

import com.smaato.sdk.video.vast.model.VastEvent;
import com.smaato.sdk.video.vast.tracking.macro.PlayerState;

import java.util.ArrayList;
import java.util.List;

public class VastEventTracker {
    final List<VastEvent> events = new ArrayList<>();
    final List<PlayerState> eventStates = new ArrayList<>();
    final List<PlayerState> progressStates = new ArrayList<>();
    final List<Long> progressDurations = new ArrayList<>();

    public void triggerEventByName(VastEvent event, PlayerState playerState) {
        events.add(event);
        eventStates.add(playerState);
    }

    public void triggerProgressDependentEvent(PlayerState playerState, long durationMillis) {
        progressStates.add(playerState);
        progressDurations.add(durationMillis);
    }
}
