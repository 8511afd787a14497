/*
 * Loads a bundled asset as a Bitmap for a catalog ImageItem. The model's class chooses the asset
 * folder and file extension, and the model's name gives the file name. loadData first tries a
 * folder suffixed with -port or -land, picked by comparing the requested width and height. If that
 * asset is missing, it falls back to the unsuffixed folder. Decoding runs on the calling thread,
 * and either the bitmap or the IOException goes to Glide's callback.
 */
package com.raldarel.spider.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.raldarel.spider.image.ImageStore.BackImage;
import com.raldarel.spider.image.ImageStore.BackgroundImage;
import com.raldarel.spider.image.ImageStore.FaceImage;
import com.raldarel.spider.image.ImageStore.ImageItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class AssetBitmapFetcher implements DataFetcher {

  private final Context context;
  private final ImageItem model;
  /**
   * The target size requested by Glide; it is used only to choose between the portrait and
   * landscape folders.
   */
  private final int width;
  private final int height;

  AssetBitmapFetcher(Context context, ImageItem model, int width, int height) {
      this.context = context;
      this.model = model;
      this.width = width;
      this.height = height;
  }

  /**
   * Folder names follow the repository's classes: BackgroundImage items are card faces and
   * FaceImage items are backgrounds. Any other model throws a RuntimeException, which the
   * IOException catch in loadData does not handle.
   */
  private String typeFolder(ImageItem model) {
    if (model instanceof BackgroundImage) {
      return "cardface";
    }
    if (model instanceof BackImage) {
      return "cardback";
    }
    if (model instanceof FaceImage) {
      return "background";
    }
    throw new RuntimeException("unknown image model:" + model);
  }

  /**
   * Every model gets .png except FaceImage items, which get .webp unless the name is exactly
   * "bg0". As in typeFolder, an unrecognised model type throws a RuntimeException.
   */
  private String extensionFor(ImageItem model) {
    if (model instanceof BackgroundImage) {
      return ".png";
    }
    if (model instanceof BackImage) {
      return ".png";
    }
    if (model instanceof FaceImage) {
      if (model.getName().equals("bg0")) {
        return ".png";
      }
      return ".webp";
    }
    throw new RuntimeException("unknown image model:" + model);
  }

  private String defaultPath() {
    return typeFolder(model)+ File.separator + model.getName() + extensionFor(model);
  }

  /**
   * Example: a BackImage named "3" requested at width 1080 and height 1920 gives
   * "cardback-port/3.png". Equal width and height give the same path as defaultPath, so the
   * fallback would retry the same file.
   */
  private String orientedPath() {
    String relative;
    if (width < height) {
      relative = "-port";
    } else if (width > height) {
      relative = "-land";
    } else {
      relative = "";
    }
    return typeFolder(model) + relative + File.separator +  model.getName() + extensionFor(model);
  }

  @Override
  public Class getDataClass() {
    return Bitmap.class;
  }

  /**
   * loadData opens and closes its own stream, so nothing is left to release here.
   */
  @Override
  public void cleanup() {

  }

  @Override
  public DataSource getDataSource() {
    return DataSource.LOCAL;
  }

  @Override
  public void loadData(Priority priority,
                DataFetcher.DataCallback callback) {
    InputStream stream;
    try {
      // Prefer the orientation-specific asset, fall back to the shared one.
      try {
        stream = context.getAssets().open(orientedPath());
      }
      catch (FileNotFoundException e) {
        // Only FileNotFoundException triggers the fallback. If the default asset is also missing,
        // that exception reaches the outer catch and is reported through onLoadFailed.
        stream = context.getAssets().open(defaultPath());
      }
      Bitmap bitmap;
      try {
        bitmap = BitmapFactory.decodeStream(stream);
      } finally {
        stream.close();
      }
      callback.onDataReady(bitmap);
    }
    catch (IOException e) {
      callback.onLoadFailed(e);
    }
  }

  @Override
  public void cancel() {

  }
}
