// Stand-in for BidMachine's screenshot listener (not served here): told the captured bitmap, or
// that the capture failed.
package io.bidmachine.rendering.internal.screenshot

import android.graphics.Bitmap

interface ScreenshotListener {
    fun onSuccess(bitmap: Bitmap)

    fun onFailure()
}
