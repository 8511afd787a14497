/*
 * Encodes a value to an Encoder and decodes one from a Decoder, with the descriptor returned by
 * getKey.
 */
package app.http;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public interface Serializer {

	void encode(Object value, Encoder encoder);

	Object decode(Decoder streamBuf);

	SerialDescriptor getKey();
}
