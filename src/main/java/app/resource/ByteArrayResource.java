/*
 * Glide resource wrapping a non-null byte array. get returns the same array rather than a copy,
 * the size is the array length, and recycling frees nothing.
 */
package app.resource;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.Preconditions;

public class ByteArrayResource implements Resource<byte[]> {

	private final byte[] bytes;

	public ByteArrayResource(byte[] bArr) {
		bytes = (byte[]) Preconditions.checkNotNull(bArr);
	}

	@Override
	public Class<byte[]> getResourceClass() {
		return byte[].class;
	}

	@Override
	public byte[] get() {
		return bytes;
	}

	@Override
	public int getSize() {
		return bytes.length;
	}

	@Override
	public void recycle() {
	}
}
