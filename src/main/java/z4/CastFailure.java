package z4;

/**
 * A ClassCastException subtype that carries only a caller-supplied message.
 */
public class CastFailure extends ClassCastException {

    public CastFailure(String message) {
        super(message);
    }
}
