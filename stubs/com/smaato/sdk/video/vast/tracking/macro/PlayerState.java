/*
 * Stand-in for the Smaato SDK's VAST player state (not served here): offset, mute, error code and
 * click position, put together by its builder.
 */
package com.smaato.sdk.video.vast.tracking.macro;

public final class PlayerState {
    public final long offsetMillis;
    public final boolean muted;
    public final int errorCode;
    public final float clickPositionX;
    public final float clickPositionY;

    PlayerState(long offsetMillis, boolean muted, int errorCode, float clickPositionX, float clickPositionY) {
        this.offsetMillis = offsetMillis;
        this.muted = muted;
        this.errorCode = errorCode;
        this.clickPositionX = clickPositionX;
        this.clickPositionY = clickPositionY;
    }

    public static final class Builder {
        private long offsetMillis;
        private boolean muted;
        private int errorCode;
        private float clickPositionX;
        private float clickPositionY;

        public Builder setOffsetMillis(long offsetMillis) {
            this.offsetMillis = offsetMillis;
            return this;
        }

        public Builder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public Builder setErrorCode(int errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder setClickPositionX(float clickPositionX) {
            this.clickPositionX = clickPositionX;
            return this;
        }

        public Builder setClickPositionY(float clickPositionY) {
            this.clickPositionY = clickPositionY;
            return this;
        }

        public PlayerState build() {
            return new PlayerState(offsetMillis, muted, errorCode, clickPositionX, clickPositionY);
        }
    }
}
