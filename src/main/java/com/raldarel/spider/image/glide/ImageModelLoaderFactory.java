package com.raldarel.spider.image.glide;

import S.i;

import Y.m_2;
import Y.n_2;
import Y.q_2;

import android.content.Context;

import com.raldarel.spider.image.ImageStore.ImageItem;
import com.raldarel.spider.image.impl.TimestampedImageModel;

public class ImageModelLoaderFactory implements n_2 {

    private final Context appContext;

    ImageModelLoaderFactory(Context context) {
        // Holding the application context keeps loaders from retaining an Activity.
        appContext = context.getApplicationContext();
    }

    @Override
    public m_2 b(q_2 multiFactory) {
        return new ImageModelLoader();
    }

    private class ImageModelLoader implements m_2 {

        @Override
        public m_2.a_2 a(Object model,
                                             int width,
                                             int height,
                                             i options) {
            // The cast throws ClassCastException for a model that is not an ImageItem.
            return buildLoadData((ImageItem) model, width, height, options);
        }

        @Override
        public boolean b(Object model) {
            return canHandle((ImageItem) model);
        }

        public m_2.a_2 buildLoadData(ImageItem model,
                                    final int width,
                                    final int height,
                                    final i options) {
            // User-defined images live in internal storage and are keyed by their timestamp.
            if (model instanceof TimestampedImageModel) {
                TimestampedImageModel timestampedImageModel = (TimestampedImageModel) model;
                // This key ignores size, so one cache entry serves every request for that upload.
                return new m_2.a_2(new TimestampedImageCacheKey(timestampedImageModel),
                        new InternalFileBitmapFetcher(appContext, model));
            }
            // Preset images are keyed by name plus requested size, so each orientation is cached
            // separately.
            return new m_2.a_2(new ImageCacheKey(model,width,height),
                    new AssetBitmapFetcher(appContext, model, width, height));
        }

        public boolean canHandle(ImageItem model) {
            // Accepts every ImageItem; the choice of fetcher happens in buildLoadData.
            return true;
        }
    }

}
