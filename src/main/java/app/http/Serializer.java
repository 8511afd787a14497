package app.http;

import O4.l_2;

import W3.c_2;

/**
 * Encodes into an encoder, decodes from a buffer, and is identified by getKey.
 */
public interface Serializer {

	void encode(Object value, c_2 encoder);

	Object decode(l_2 streamBuf);

	n4.a_2 getKey();
}
