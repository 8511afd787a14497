package app.game.support;

/**
 * Device-dependent animation timing.
 */
public final class DeviceInfo {

    /** Base duration of card animations, in milliseconds (a flip takes half of it). */
    private static final long BASE_DURATION = 300L;

    private DeviceInfo() {
    }

    public static long getBaseDuration() {
        return BASE_DURATION;
    }
}
