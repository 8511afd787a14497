/*
 * Cache key for user-defined images. It reuses the name-based key with width and height fixed at 0
 * and adds the image's timestamp. Two images saved under the same file name at different times
 * therefore get different keys. updateDiskCacheKey, equals and hashCode each extend the parent's
 * result with the timestamp.
 */
package com.raldarel.spider.image.glide;

import com.raldarel.spider.image.impl.TimestampedImageModel;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class TimestampedImageCacheKey extends ImageCacheKey {

    private final long timestamp;

    TimestampedImageCacheKey(TimestampedImageModel model) {
        super(model.getName(), 0, 0);
        this.timestamp = model.getTimestamp();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        super.updateDiskCacheKey(messageDigest);
        // Long.SIZE is 64 bits, so this buffer holds 64 bytes: the timestamp fills the first 8 and
        // the rest stay zero.
        messageDigest.update(ByteBuffer.allocate(Long.SIZE)
            .putLong(timestamp)
            .array());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        TimestampedImageCacheKey that = (TimestampedImageCacheKey) o;
        return timestamp == that.timestamp;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        return result;
    }
}
