/*
 * Callback with a no-argument event hook and a string-message hook.
 */
package app.callbacks;

public interface EventCallback {
    void onEvent();
    void onMessage(String message);
}
