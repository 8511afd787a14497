package app.logging;

/**
 * Creates {@link Logger2} instances.
 */
public interface LoggerFactory {

    /**
     * Creates {@link Logger2} for given name.
     * @param name Logger name
     */
    Logger2 getLogger(String name);
}
