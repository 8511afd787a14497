/*
 * Builds Glide's loader for ImageItem models and decides, per model, where its pixels come from.
 * Models implementing TimestampedImageModel are read from an internal-storage file and cached
 * under a key that includes their timestamp. All other models are read from bundled assets with a
 * key that includes the requested size. The factory holds the application context rather than the
 * caller's, so it does not keep an activity reachable.
 */
package com.raldarel.spider.image.glide;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import android.content.Context;

import com.raldarel.spider.image.ImageStore.ImageItem;
import com.raldarel.spider.image.impl.TimestampedImageModel;

public class ImageModelLoaderFactory implements ModelLoaderFactory {

    private final Context appContext;

    ImageModelLoaderFactory(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory multiFactory) {
        return new ImageModelLoader();
    }

    @Override
    public void teardown() {
    }

    /**
     * A non-static inner class, so each loader can reach the factory's appContext.
     */
    private class ImageModelLoader implements ModelLoader {

        @Override
        public ModelLoader.LoadData buildLoadData(Object model,
                                             int width,
                                             int height,
                                             Options options) {
            // The cast throws ClassCastException for a model that is not an ImageItem. AppGlide
            // registers this factory only for ImageItem.class.
            return buildLoadData((ImageItem) model, width, height, options);
        }

        @Override
        public boolean handles(Object model) {
            return canHandle((ImageItem) model);
        }

        public ModelLoader.LoadData buildLoadData(ImageItem model,
                                    final int width,
                                    final int height,
                                    final Options options) {
            // User-defined images live in internal storage and are keyed by their timestamp.
            if (model instanceof TimestampedImageModel) {
                TimestampedImageModel timestampedImageModel = (TimestampedImageModel) model;
                // Width and height are neither part of this key nor passed to
                // InternalFileBitmapFetcher, so a user image is decoded at its stored size. A
                // newer timestamp yields a different key, so a replaced image does not match the
                // earlier cache entry.
                return new ModelLoader.LoadData(new TimestampedImageCacheKey(timestampedImageModel),
                        new InternalFileBitmapFetcher(appContext, model));
            }
            return new ModelLoader.LoadData(new ImageCacheKey(model,width,height),
                    new AssetBitmapFetcher(appContext, model, width, height));
        }

        /**
         * Accepts every ImageItem; the choice of source is made in buildLoadData.
         */
        public boolean canHandle(ImageItem model) {
            return true;
        }
    }

}
