package keys;

/**
 * A key that is equal only to itself.
 */
public final class Key {
}
