/*
 * Registers a Glide loader that turns ImageItem models into Bitmaps through
 * ImageModelLoaderFactory. It also sets default request options that turn off Glide's disk cache,
 * so by default an image is decoded again from its asset or file whenever the memory cache misses.
 */
package com.raldarel.spider.image.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.raldarel.spider.image.ImageStore.ImageItem;

public class AppGlide extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.append(ImageItem.class, Bitmap.class, new ImageModelLoaderFactory(context));
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDefaultRequestOptions((RequestOptions) new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE));
    }

}
