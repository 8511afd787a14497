package callbacks;

/**
 * Told by the settings sheet after the orientation lock changed and the new orientation was applied.
 */
public interface SettingsCallback {
    void onOrientationChanged();
}
