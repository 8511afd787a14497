// Stand-in for BidMachine's pixel-copy callback (not served here): hands the copied bitmap to the
// listener when the copy succeeded, else reports failure.
package io.bidmachine.rendering.internal.screenshot

import android.graphics.Bitmap
import android.view.PixelCopy

internal class PixelCopyCallback(
    private val listener: ScreenshotListener,
    private val bitmap: Bitmap
) : PixelCopy.OnPixelCopyFinishedListener {

    override fun onPixelCopyFinished(copyResult: Int) {
        if (copyResult == PixelCopy.SUCCESS) listener.onSuccess(bitmap) else listener.onFailure()
    }
}
