/*
 * Holds the playback state of a VAST video ad and turns player and view events into tracking calls
 * and listener callbacks. Each event builds a PlayerState snapshot from the current offset, mute
 * flag and last click position, passes it to the event, beacon or error tracker, and then notifies
 * the EventListener if one is set. updateProgress is the progress path: it stores the offset,
 * fires progress-dependent events and the impression beacon, and feeds a quartile into the
 * ChangeSender, whose registered callback maps it to listener quartile calls.
 */
package com.smaato.sdk.video.vast.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.notifier.ChangeSender;
import com.smaato.sdk.video.vast.model.VastBeaconEvent;
import com.smaato.sdk.video.vast.model.VastEvent;
import com.smaato.sdk.video.vast.player.VastVideoPlayer.EventListener;
import com.smaato.sdk.video.vast.tracking.VastBeaconTracker;
import com.smaato.sdk.video.vast.tracking.VastErrorTracker;
import com.smaato.sdk.video.vast.tracking.VastEventTracker;
import com.smaato.sdk.video.vast.tracking.macro.PlayerState;

import java.util.concurrent.atomic.AtomicReference;

class VastVideoPlayerModel {

    @NonNull
    private final VastErrorTracker errorTracker;
    @NonNull
    private final VastEventTracker eventTracker;
    @NonNull
    private final VastBeaconTracker beaconTracker;
    @NonNull
    private final ClickHandler clickHandler;
    @NonNull
    private final ChangeSender<Quartile> quartileSender;
    /**
     * The listener can be set after construction; until then every listener notification is
     * skipped while tracking still happens.
     */
    @NonNull
    private final AtomicReference<EventListener> listenerRef = new AtomicReference<>();

    /**
     * Offset, mute state and click position are the mutable state copied into every PlayerState;
     * click positions stay 0 until a clickable video is clicked.
     */
    private long offsetMillis;
    private boolean muted;
    private float clickPositionX;
    private float clickPositionY;
    private final boolean clickable;

    VastVideoPlayerModel(@NonNull VastErrorTracker errorTracker,
                         @NonNull VastEventTracker eventTracker,
                         @NonNull VastBeaconTracker beaconTracker,
                         @NonNull ClickHandler clickHandler,
                         boolean muted,
                         boolean clickable,
                         @NonNull ChangeSender<Quartile> quartileSender) {

        this.errorTracker = Objects.requireNonNull(errorTracker);
        this.eventTracker = Objects.requireNonNull(eventTracker);
        this.beaconTracker = Objects.requireNonNull(beaconTracker);
        this.clickHandler = Objects.requireNonNull(clickHandler);
        this.muted = muted;
        this.clickable = clickable;
        this.quartileSender = quartileSender;
        // Subscribing here means that quartiles which updateProgress passes to newValue reach
        // notifyQuartile through the sender.
        this.quartileSender.addListener(quartile -> notifyQuartile(quartile));
    }

    @NonNull
    private PlayerState buildPlayerState() {
        return new PlayerState.Builder()
                .setOffsetMillis(offsetMillis)
                .setMuted(muted)
                .setClickPositionX(clickPositionX)
                .setClickPositionY(clickPositionY)
                .build();
    }

    //region listener

    void setListener(@NonNull EventListener listener) {
        this.listenerRef.set(listener);
    }

    //endregion

    //region View interaction
    void notifyStart(float width, float height) {
        Objects.onNotNull(listenerRef.get(), listener -> listener.onStart(width, height));
    }

    void notifyAdError() {
        Objects.onNotNull(listenerRef.get(), EventListener::onAdError);
    }

    void notifyCompanionShown() {
        eventTracker.triggerEventByName(VastEvent.CREATIVE_VIEW, buildPlayerState());
        Objects.onNotNull(listenerRef.get(), EventListener::onCompanionShown);
    }

    void trackIconView() {
        trackBeaconEvent(VastBeaconEvent.SMAATO_ICON_VIEW_TRACKING);
    }

    void trackLoaded() {
        eventTracker.triggerEventByName(VastEvent.LOADED, buildPlayerState());
    }

    void notifyClose() {
        // For close and complete the listener is told before the tracker fires, the reverse of the
        // order used for pause, resume, skip and mute.
        Objects.onNotNull(listenerRef.get(), EventListener::onClose);
        eventTracker.triggerEventByName(VastEvent.CLOSE_LINEAR, buildPlayerState());
    }

    void notifyComplete() {
        Objects.onNotNull(listenerRef.get(), EventListener::onComplete);
        eventTracker.triggerEventByName(VastEvent.COMPLETE, buildPlayerState());
    }

    void notifyViewableImpression() {
        trackBeaconEvent(VastBeaconEvent.SMAATO_VIEWABLE_IMPRESSION);
        Objects.onNotNull(listenerRef.get(), EventListener::onVideoImpression);
    }

    void notifyMute() {
        // The flag is flipped before the snapshot is built, so the MUTE event already reports
        // muted as true; notifyUnmute does the same with false.
        muted = true;
        eventTracker.triggerEventByName(VastEvent.MUTE, buildPlayerState());
        Objects.onNotNull(listenerRef.get(), EventListener::onMute);
    }

    void notifyPause() {
        eventTracker.triggerEventByName(VastEvent.PAUSE, buildPlayerState());
        Objects.onNotNull(listenerRef.get(), EventListener::onPaused);
    }

    void notifyResume() {
        eventTracker.triggerEventByName(VastEvent.RESUME, buildPlayerState());
        Objects.onNotNull(listenerRef.get(), EventListener::onResumed);
    }

    void notifySkip() {
        eventTracker.triggerEventByName(VastEvent.SKIP, buildPlayerState());
        Objects.onNotNull(listenerRef.get(), EventListener::onSkipped);
    }

    void notifyUnmute() {
        muted = false;
        eventTracker.triggerEventByName(VastEvent.UNMUTE, buildPlayerState());
        Objects.onNotNull(listenerRef.get(), EventListener::onUnmute);
    }

    void updateProgress(long offsetMillis, long durationMillis) {
        this.offsetMillis = offsetMillis;
        // Progress-dependent events get the snapshot with the new offset plus the duration, so the
        // offset must be stored first.
        eventTracker.triggerProgressDependentEvent(buildPlayerState(), durationMillis);

        // This is float division: 7500 ms of 30000 ms gives 0.25. A zero duration yields Infinity
        // for a positive offset, which passes every threshold below, or NaN at offset 0, which
        // passes none.
        float percentage = (float) offsetMillis / durationMillis;

        // The impression beacon is requested on every update once 1% is reached, for example from
        // 300 ms of a 30000 ms video.
        if (percentage >= 0.01f) {
            trackBeaconEvent(VastBeaconEvent.SMAATO_IMPRESSION);
        }

        // The ranges are half-open: 0.25 gives FIRST, 0.5 gives MID, 0.75 and above give THIRD,
        // and anything below 0.25 gives ZERO.
        Quartile quartile = Quartile.ZERO;
        if (percentage >= 0.25f &&
                percentage < 0.5f) {
            quartile = Quartile.FIRST;
        } else if (percentage >= 0.5f &&
                percentage < 0.75f) {
            quartile = Quartile.MID;
        } else if (percentage >= 0.75f) {
            quartile = Quartile.THIRD;
        }

        quartileSender.newValue(quartile);
    }

    private void notifyQuartile(@NonNull Quartile quartile) {
        // Without a listener, quartile changes are dropped; ZERO triggers no callback.
        EventListener listener = listenerRef.get();
        if (listener == null) {
            return;
        }
        switch (quartile) {
            case ZERO:
                break;
            case FIRST:
                listener.onFirstQuartile();
                break;
            case MID:
                listener.onMidPoint();
                break;
            case THIRD:
                listener.onThirdQuartile();
                break;
        }
    }

    private void trackBeaconEvent(@NonNull VastBeaconEvent event) {
        beaconTracker.trigger(event, buildPlayerState());
    }

    /**
     * Display, player and generic errors all go through trackError with the same snapshot plus the
     * error code.
     */
    void reportDisplayError(int errorCode) {
        trackError(errorCode);
    }
    //endregion

    private void trackError(int errorCode) {
        // It uses the same fields as buildPlayerState plus the error code, so errors carry the
        // offset and mute state at the time of failure.
        errorTracker.track(new PlayerState.Builder()
                .setOffsetMillis(offsetMillis)
                .setMuted(muted)
                .setErrorCode(errorCode)
                .setClickPositionX(clickPositionX)
                .setClickPositionY(clickPositionY)
                .build());
    }

    void reportError(int errorCode) {
        trackError(errorCode);
    }

    void reportPlayerError(int errorCode) {
        trackError(errorCode);
    }

    void onVideoClick(float clickPositionX, float clickPositionY, @NonNull Runnable onClick) {
        // When the video is not clickable the click is ignored entirely: no beacon is sent, no
        // listener is called, and onClick is not passed to the handler.
        if (clickable) {
            // only update the click positions if it's clickable
            this.clickPositionX = clickPositionX;
            this.clickPositionY = clickPositionY;

            trackBeaconEvent(VastBeaconEvent.SMAATO_VIDEO_CLICK_TRACKING);
            Objects.onNotNull(listenerRef.get(), VastVideoPlayer.EventListener::onAdClick);
            // A null URL is passed here, unlike companion and icon clicks, which pass their own
            // click-through URL.
            clickHandler.handleClick(null, onClick);
        }
    }

    void onCompanionClick(@Nullable String url, @NonNull Runnable onClick) {
        // Companion and icon clicks leave the stored click position unchanged, so their beacons
        // report the last video click position or 0.
        trackBeaconEvent(VastBeaconEvent.SMAATO_COMPANION_CLICK_TRACKING);
        Objects.onNotNull(listenerRef.get(), EventListener::onAdClick);
        clickHandler.handleClick(url, onClick);
    }

    void onIconClick(@Nullable String iconClickThrough, @NonNull Runnable onClick) {
        trackBeaconEvent(VastBeaconEvent.SMAATO_ICON_CLICK_TRACKING);
        Objects.onNotNull(listenerRef.get(), EventListener::onAdClick);
        clickHandler.handleClick(iconClickThrough, onClick);
    }


    public enum Quartile {
        ZERO,
        FIRST,
        MID,
        THIRD,
    }
}
