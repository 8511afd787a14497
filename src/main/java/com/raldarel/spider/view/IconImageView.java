/*
 * Measures itself as a square whose side is a fraction of the shorter screen side, ignoring the
 * parent's measure specs. The side is one tenth of that length, or one fifteenth when
 * DisplayUtils.isTablet reports true.
 */
package com.raldarel.spider.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;

import com.raldarel.spider.util.DisplayUtils;

public class IconImageView extends AppCompatImageView {
    private int iconSize;

    public IconImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        computeIconSize();
    }

    /**
     * Read once at construction from the default display. For example, 1080 on a 1080 × 2340
     * screen gives 108 px, or 72 px on a tablet.
     */
    private void computeIconSize() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        iconSize = Math.min(dm.widthPixels, dm.heightPixels);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int targetSize = iconSize / 10;
        if (DisplayUtils.isTablet()) {
            targetSize = iconSize / 15;
        }
        setMeasuredDimension(
                MeasureSpec.makeMeasureSpec(targetSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(targetSize, MeasureSpec.EXACTLY));
    }
}
