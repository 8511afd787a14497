/*
 * Copies a view's on-screen pixels into a new bitmap by asking PixelCopy to read the view's
 * rectangle from its window. Setup failures call onFailure right away and return; otherwise the
 * result arrives later through PixelCopyCallback.
 */
package io.bidmachine.rendering.internal.screenshot

import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.view.PixelCopy
import android.view.View
import io.bidmachine.util.findWindow
import io.bidmachine.util.getLocationInWindow

internal object ViewScreenshotter {

    fun captureView(view: View, handler: Handler, config: Bitmap.Config, screenshotListener: ScreenshotListener) {
        // PixelCopy from a Window is only available since API 26
        if (Build.VERSION.SDK_INT < 26) {
            screenshotListener.onFailure()
            return
        }

        val window = view.findWindow() ?: run {
            screenshotListener.onFailure()
            return
        }
        // The same rectangle sizes the bitmap and is the copy source, so the bitmap matches the
        // copied region exactly.
        val bounds = view.getLocationInWindow()
        val bitmap = try {
            // A zero-sized view makes createBitmap throw, which is reported as a failure.
            Bitmap.createBitmap(bounds.width(), bounds.height(), config)
        } catch (e: Throwable) {
            screenshotListener.onFailure()
            return
        }

        // The callback keeps the bitmap so it can hand it over when the copy finishes.
        val callback = PixelCopyCallback(screenshotListener, bitmap)
        try {
            PixelCopy.request(window, bounds, bitmap, callback, handler)
        } catch (e: Throwable) {
            screenshotListener.onFailure()
        }
    }

}
