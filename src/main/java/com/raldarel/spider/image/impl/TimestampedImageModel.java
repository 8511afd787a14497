/*
 * Image models of this kind load from internal storage and are cached by their timestamp.
 */
package com.raldarel.spider.image.impl;

import com.raldarel.spider.image.ImageStore.ImageItem;

public interface TimestampedImageModel extends ImageItem {
    long getTimestamp();
}
