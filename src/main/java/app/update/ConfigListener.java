package app.update;

/**
 * Receives the loaded update config or a load failure.
 */

public interface ConfigListener {

    /**
     * Update config loaded
     *
     * @param config config content
     */
    void onSuccess(String config);

    /**
     * An exception occurred while loading the update config
     *
     * @param e The exception you get
     */
    void onFailure(Exception e);

}
