package z4;

/**
 * A generic interface pairing a getValue accessor with an isInitialized query.
 */
public interface LazyValue<T> {
    public abstract T getValue();

    public abstract boolean isInitialized();
}
