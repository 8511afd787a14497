/*
 * Stand-in for Firebase encoders (not served here): writes an object as one value through an
 * OptionSetter.
 */
package builders;

import java.io.IOException;

public interface ValueWriter {
    void write(Object value, Object context) throws IOException;
}
