package app.ignite;

/**
 * The Ignite version the service reports, and whether it offers the property feature.
 */
public final class IgniteVersion {

    public final boolean valid;
    public final String version;

    public IgniteVersion(boolean valid, String version) {
        this.valid = valid;
        this.version = version;
    }
}
