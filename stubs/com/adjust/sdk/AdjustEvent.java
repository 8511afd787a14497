/*
 * Stand-in for the Adjust SDK (not served here): an event to track, named by its event token.
 */
package com.adjust.sdk;

public class AdjustEvent {
    final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }
}
