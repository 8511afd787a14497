/*
 * Stand-in for Firebase encoders (not served here): writes an object's fields through a
 * FieldSetter.
 */
package builders;

import java.io.IOException;

public interface ObjectWriter {
    void write(Object obj, FieldSetter context) throws IOException;
}
