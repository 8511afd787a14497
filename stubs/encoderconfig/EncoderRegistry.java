/*
 * Stand-in for Firebase encoders (not served here): where writers are registered per class.
 */
package encoderconfig;

import builders.ObjectWriter;
import builders.ValueWriter;

public interface EncoderRegistry {
    EncoderRegistry registerObjectWriter(Class type, ObjectWriter writer);

    EncoderRegistry registerWriter(Class type, ValueWriter writer);
}
