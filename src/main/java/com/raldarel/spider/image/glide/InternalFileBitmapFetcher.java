/*
 * Loads a user-supplied image from the app's internal files, using the model's name as the file
 * name, and decodes it to a Bitmap. BackImage models are also redrawn with rounded, outlined
 * corners before being handed to Glide; other models pass through as decoded. Failures to open,
 * read or decode are reported through onLoadFailed.
 */
package com.raldarel.spider.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.raldarel.spider.image.ImageStore.BackImage;
import com.raldarel.spider.image.ImageStore.ImageItem;

import java.io.FileInputStream;
import java.io.IOException;

public class InternalFileBitmapFetcher implements DataFetcher {

  private final Context context;
  private final ImageItem model;

  InternalFileBitmapFetcher(Context context, ImageItem item) {
    this.context = context;
    model = item;
  }

  /**
   * Returns a new bitmap and leaves the input unchanged. The corner radius is 7% of the width,
   * truncated to an int: a 300 px wide card gives 21 px. A white rounded shape is drawn first,
   * then the source is masked into it. A white stroke of radius width follows, then a 1 px edge in
   * 0x40000000, which is black at alpha 0x40 (about 25%).
   */
  private Bitmap roundCorners(Bitmap bitmap) {
    int height = bitmap.getHeight();
    int width = bitmap.getWidth();

    Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(output);

    Paint paint = new Paint();
    Rect rectangle = new Rect(0, 0, width, height);
    RectF roundRect = new RectF(rectangle);

    paint.setAntiAlias(true);
    paint.setColor(-1);
    paint.setStyle(Paint.Style.FILL);

    canvas.drawARGB(0, 0, 0, 0);

    int roundPx = (int) (width * 0.07);
    canvas.drawRoundRect(roundRect, (float) roundPx, (float) roundPx, paint);

    // This mode must be set after the white shape is drawn. SRC_IN keeps source pixels only where
    // that shape already covers the destination, which cuts the corners away.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

    canvas.drawBitmap(bitmap, rectangle, rectangle, paint);

    paint.setColor(-1);
    // A stroke is centred on the rectangle's edge, so only its inner half lands inside the bitmap
    // and covers the image's border.
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth((float) roundPx);
    canvas.drawRoundRect(roundRect, (float) roundPx, (float) roundPx, paint);

    paint.setColor(0x40000000);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(1.0F);
    canvas.drawRoundRect(roundRect, (float) roundPx, (float) roundPx, paint);

    return output;

  }

  @Override
  public Class getDataClass() {
    return Bitmap.class;
  }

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

    // A missing file raises FileNotFoundException, which is an IOException and reaches
    // callback.onLoadFailed.
    try (FileInputStream fis = context.openFileInput(model.getName())) {
      Bitmap bitmap = BitmapFactory.decodeStream(fis);
      // decodeStream returns null for data it cannot decode. Throwing here routes that case to
      // onLoadFailed through the catch below.
      if (bitmap == null) {
        throw new IOException("Cannot decode image " + model.getName());
      }
      if (model instanceof BackImage) {
        bitmap = roundCorners(bitmap);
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
