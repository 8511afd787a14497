/*
 * An unchecked RuntimeException subtype that carries only a caller-supplied message.
 */
package z4;

public final class UninitializedException extends RuntimeException {

    public UninitializedException(String message) {
        super(message);
    }
}
