/*
 * Lazily builds one coil DiskCache in an image_cache folder under the directory
 * ContextUtils.cacheDir returns, and hands back that same cache on every later call.
 */
package app.image;

import android.content.Context;

import coil.disk.DiskCache;
import kotlin.io.FilesKt;

public final class ImageCacheProvider {
    public static final ImageCacheProvider instance;
    private static DiskCache cache;

    private ImageCacheProvider() {
    }

    public final synchronized DiskCache getCache(Context context) {
        DiskCache imageCache = ImageCacheProvider.cache;
        // Only the first call's context decides the directory; synchronized keeps two threads from
        // building two caches.
        if (imageCache == null) {
            imageCache = new DiskCache.Builder()
                .directory(FilesKt.resolve(ContextUtils.cacheDir(context), "image_cache"))
                .build();
            ImageCacheProvider.cache = imageCache;
        }

        return imageCache;
    }

    static {
        instance = new ImageCacheProvider();
    }
}
