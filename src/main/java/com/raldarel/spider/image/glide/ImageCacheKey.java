/*
 * Identifies a decoded asset image in Glide's caches by model name plus requested width and
 * height. The same image requested at another size, which may come from another orientation
 * folder, therefore gets its own entry. equals, hashCode and updateDiskCacheKey all use the same
 * three fields.
 */
package com.raldarel.spider.image.glide;

import com.bumptech.glide.load.Key;

import com.raldarel.spider.image.ImageStore.ImageItem;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class ImageCacheKey implements Key {

    private final String modelId;
    private final int width;
    private final int height;

    ImageCacheKey(ImageItem model, int width, int height) {
        this(model.getName(), width, height);
    }

    ImageCacheKey(String modelId, int width,int height) {
        this.modelId = modelId;
        this.width =width;
        this.height = height;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(modelId.getBytes(Key.CHARSET));
        // Integer.SIZE counts bits (32), so allocate makes a 64-byte buffer. putInt fills the
        // first 8 bytes with width and then height, the remaining bytes stay zero, and all 64
        // bytes are digested.
        messageDigest.update(ByteBuffer.allocate(Integer.SIZE * 2)
            .putInt(width)
            .putInt(height)
            .array());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check keeps a TimestampedImageCacheKey from ever equalling a plain
        // ImageCacheKey.
        if (o == null || getClass() != o.getClass()) return false;
        ImageCacheKey that = (ImageCacheKey) o;
        if (width != that.width) return false;
        if (height != that.height) return false;
        return modelId.equals(that.modelId);
    }

    @Override
    public int hashCode() {
        int result = modelId.hashCode();
        result = 31 * result + width;
        result = 31 * result + height;
        return result;
    }
}
