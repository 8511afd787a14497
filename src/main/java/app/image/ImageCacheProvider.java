package app.image;

import android.content.Context;

import K4.i;
import n.a_2;

public final class ImageCacheProvider {
    public static final ImageCacheProvider instance;
    private static a_2 cache;

    private ImageCacheProvider() {
    }

    /**
     * Synchronized so concurrent first calls build only one cache. The static cache sits in
     * "image_cache" under the first caller's cache dir and is shared with all later contexts.
     */
    public final synchronized a_2 getCache(Context context) {
        a_2 imageCache = ImageCacheProvider.cache;
        if (imageCache == null) {
            imageCache = new a_2.a_3()
                .b(i.z(ContextUtils.cacheDir(context), "image_cache"))
                .a();
            ImageCacheProvider.cache = imageCache;
        }

        return imageCache;
    }

    static {
        instance = new ImageCacheProvider();
    }
}
