/*
 * Scales a bitmap to an exact new width and height, stretching it without keeping the aspect
 * ratio.
 */
package org.cydadex.library.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class BitmapHep {

	
	public static Bitmap BITMAP_RESIZER(Bitmap bitmap, int newWidth, int newHeight) {
		Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

		float ratioX = newWidth / (float) bitmap.getWidth();
		float ratioY = newHeight / (float) bitmap.getHeight();
		float middleX = newWidth / 2.0f;
		float middleY = newHeight / 2.0f;

		Matrix scaleMatrix = new Matrix();
		// Scaling about the target's centre, combined with drawing the source centred on that
		// point, maps the source onto the whole target; e.g. 200x100 into 100x100 draws at (-50,
		// 0) and the 0.5 x-scale maps it to 0..100.
		scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

		Canvas canvas = new Canvas(scaledBitmap);
		canvas.setMatrix(scaleMatrix);
		// FILTER_BITMAP_FLAG smooths pixels while scaling.
		canvas.drawBitmap(bitmap, middleX - bitmap.getWidth() / 2, middleY - bitmap.getHeight() / 2, new Paint(
				Paint.FILTER_BITMAP_FLAG));

		return scaledBitmap;
	}
	
	
	
}
