package lorveno;

/**
 * Told when the mediation SDK has finished initialising.
 */
public interface MediationCallback {
    void onInitialized();
}
