/*
 * Keeps one static shared counter; hasPending reports whether it is above zero.
 */
package app.storage;

/**
 * 悬而未决的问题
 */
public class PendingState {

    public static int pending = 0;

    /**
     * 是否有悬而未决的问题
     */
    public static boolean hasPending() {
        return pending > 0;
    }

}
