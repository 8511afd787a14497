package abtest;

/**
 * Told when the app goes to the background and when it comes back.
 */
public interface SessionListener {
    void onBackground();

    void onForeground();
}
