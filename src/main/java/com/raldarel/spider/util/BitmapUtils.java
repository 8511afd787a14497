/*
 * Decodes images into bitmaps bounded by a requested size. It first runs a bounds-only pass, then
 * picks a power-of-two sample size with calculateInSampleSize, then does the real decode.
 * decodeStream then center-crops the result to the exact size. loadScaledDrawable resolves a
 * drawable by name, decodes it against a 200 by 200 bound and resizes it to the target. addBorder
 * outlines a bitmap with parameters chosen by DisplayUtils' tablet flag.
 */
package com.raldarel.spider.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.raldarel.spider.view.CardView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import core.AppContext;
import lib.core.base.util.BitmapOutliner;

public class BitmapUtils {

    /**
     * Reads to the end of the stream in 1024-byte chunks and holds the whole image in memory. The
     * byte array lets decodeStream decode twice, which a single pass over a stream could not do.
     * The stream is left open.
     */
    private static byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];
        int len;
        while ((len = inputStream.read(buffer, 0, bufferSize)) != -1) {
            byteBuffer.write(buffer, 0, len);
            byteBuffer.flush();
        }
        return byteBuffer.toByteArray();
    }

    /**
     * 通过流加载图片
     *
     * @param inputStream：图片流
     * @param reqWidth：要求图片的宽
     * @param reqHeight：要求图片的高
     */
    public static Bitmap decodeStream(InputStream inputStream, int reqWidth, int reqHeight) {
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            byte[] bytes = readBytes(inputStream);
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

            // 计算inSampleSize
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            // 使用获取到的inSampleSize再次解析图片
            options.inJustDecodeBounds = false;
            // A null bitmap here, or an IOException while reading, makes the method return null.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            if (bitmap != null) {
                return centerCrop(bitmap, reqWidth, reqHeight);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Scales uniformly so the source covers the whole output, then shifts it by half the overflow
     * so the crop is centered. Example: 400x200 into 100x100 takes the first branch with scale
     * 100/200 = 0.5, giving a scaled width of 200. Then xDiff is (100 - 200) * 0.5 = -50, so 50
     * pixels are cut from each side. When the sizes already match, src itself is returned, not a
     * copy.
     */
    public static Bitmap centerCrop(@NonNull Bitmap src, int outWidth, int outHeight) {
        if (src.getWidth() == outWidth && src.getHeight() == outHeight) {
            return src;
        }
        Matrix matrix = new Matrix();

        float xDiff = 0;
        float yDiff = 0;
        int inWidth = src.getWidth();
        int inHeight = src.getHeight();

        float scale;

        // Cross-multiplying compares the aspect ratios without division; equal ratios take the
        // second branch, where the offset comes out zero.
        if (inWidth * outHeight > outWidth * inHeight) {
            // Source is really wide, fit height, crop width.
            scale = (float) outHeight / inHeight;
            xDiff = (outWidth - inWidth * scale) * 0.5f;
            yDiff = 0;
        } else {
            // Source is tall and skinny, fit width, crop height.
            scale = (float) outWidth / inWidth;
            yDiff = (outHeight - inHeight * scale) * 0.5f;
            xDiff = 0;
        }

        matrix.setScale(scale, scale);
        matrix.postTranslate((int) (xDiff + 0.5f), (int) (yDiff + 0.5f));
        Bitmap output = Bitmap.createBitmap(outWidth, outHeight, src.getConfig());
        output.setHasAlpha(src.hasAlpha());

        drawScaled(src, output, matrix);

        return output;
    }


    private static void drawScaled(@NonNull Bitmap src, @NonNull Bitmap output, Matrix matrix) {
        Canvas canvas = new Canvas(output);
        canvas.drawBitmap(src, matrix, new Paint());
        canvas.setBitmap(null);
    }


    /**
     * The same two-pass decode as decodeStream, but without the crop. The result can be larger
     * than requested, and each side stays at or above its bound when the source was larger.
     */
    public static Bitmap decodeResourceScaled(Resources resources, int res, int reqWidth, int reqHeight) {

        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, res, options);

        // 计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // 使用获取到的inSampleSize再次解析图片
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeResource(resources, res, options);

        return bitmap;
    }


    /**
     * 计算inSampleSize，用于压缩图片
     */
    static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        // 源图片的高度和宽度
        int height = options.outHeight;
        int width = options.outWidth;
        // 计算出实际宽高和目标宽高的比率
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // 在保证解析出的bitmap宽高分别大于目标尺寸宽高的前提下，取可能的inSampleSize的最大值
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }


    /**
     * Tablets get larger values for the last two arguments. DisplayUtils.isTablet stays false
     * until detectTablet has run, so earlier calls use the phone values.
     */
    public static Bitmap addBorder(Bitmap bitmap) {
        Bitmap bmp;
        if (DisplayUtils.isTablet()) {
            bmp = BitmapOutliner.addOutline(bitmap, Color.WHITE, Color.BLACK, 5f, 2f, 5, AppContext.getContext());
        } else {
            bmp = BitmapOutliner.addOutline(bitmap, Color.WHITE, Color.BLACK, 5f, 1.5f, 3, AppContext.getContext());
        }
        return bmp;
    }


    public static Bitmap loadDrawable(Context context, String drawableName) {
        return loadScaledDrawable(context, drawableName, CardView.get_w(), CardView.get_h());
    }

    public static Bitmap loadScaledDrawable(Context context, String drawableName, int targetWidth, int targetHeight) {
        int resID = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
        // The 200 by 200 bound only subsamples large drawables before the exact resize below, so
        // large sources are not decoded at full resolution.
        Bitmap bmp = decodeResourceScaled(context.getResources(), resID, 200, 200);
        // A non-positive target skips resizing and returns the subsampled bitmap.
        if (targetWidth <= 0 || targetHeight <= 0) {
            return bmp;
        }
        try {
            // 按照目标尺寸进行缩放
            Bitmap scaledBmp = Bitmap.createScaledBitmap(bmp, targetWidth, targetHeight, true);

            // 如果缩放后的图片与原图片不同，则回收原图片
            if (scaledBmp != bmp) {
                bmp.recycle();
                bmp = scaledBmp;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }
}
