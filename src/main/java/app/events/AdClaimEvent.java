package app.events;

/**
 * Posted on the EventBus when the player claims a reward through a rewarded ad.
 */
public class AdClaimEvent {
}
