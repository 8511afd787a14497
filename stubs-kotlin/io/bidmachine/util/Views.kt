// Stand-in for BidMachine's view helpers (not served here): the window a view is shown in, and
// the view's bounds in that window.
package io.bidmachine.util

import android.app.Activity
import android.content.ContextWrapper
import android.graphics.Rect
import android.view.View
import android.view.Window

fun View.findWindow(): Window? {
    var context = context
    while (context is ContextWrapper) {
        if (context is Activity) return context.window
        context = context.baseContext
    }
    return null
}

fun View.getLocationInWindow(): Rect {
    val location = IntArray(2)
    getLocationInWindow(location)
    return Rect(location[0], location[1], location[0] + width, location[1] + height)
}
