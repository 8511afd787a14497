/*
 * Stand-in for Firebase encoders (not served here): an object could not be encoded.
 */
package builders;

public class EncodeException extends RuntimeException {
    public EncodeException(String message) {
        super(message);
    }
}
