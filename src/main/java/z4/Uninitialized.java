/*
 * Stateless singleton; the private constructor leaves INSTANCE as its only instance.
 */
package z4;

public final class Uninitialized {

    public final static Uninitialized INSTANCE = new Uninitialized();
    private Uninitialized() {}
}
