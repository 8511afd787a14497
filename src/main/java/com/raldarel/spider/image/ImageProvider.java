/*
 * Static entry point returning the ImageRepositoryImpl instance for a context, so callers see only
 * the ImageStore interface.
 */
package com.raldarel.spider.image;

import android.content.Context;

import com.raldarel.spider.image.impl.ImageRepositoryImpl;

/**
 * 获取图片仓库
 */
public abstract class ImageProvider {
    public static ImageStore getStore(Context context){
        return ImageRepositoryImpl.getInstance(context);
    }
}
