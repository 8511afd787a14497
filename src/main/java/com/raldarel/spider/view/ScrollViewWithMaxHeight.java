/*
 * A ScrollView whose measured height can be capped by a maximum set through setMaxHeight; by
 * default there is no limit.
 */
package com.raldarel.spider.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class ScrollViewWithMaxHeight extends ScrollView {

    public static int NO_LIMIT = -1;
    private int maxHeight = NO_LIMIT;

    public ScrollViewWithMaxHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public ScrollViewWithMaxHeight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            int mode = View.MeasureSpec.getMode(heightMeasureSpec);
            // Only an AT_MOST spec is capped, and EXACTLY or UNSPECIFIED heights pass through
            // unchanged. Example: AT_MOST 800 with maxHeight 500 becomes AT_MOST 500, while
            // maxHeight 900 leaves it at 800.
            if (mode == View.MeasureSpec.AT_MOST) {
                int measureHeight = View.MeasureSpec.getSize(heightMeasureSpec);
                if(maxHeight!=NO_LIMIT&&measureHeight > maxHeight)
                    measureHeight=maxHeight;
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(measureHeight, View.MeasureSpec.AT_MOST);
            }
        } catch (Exception e) {
        } finally {
            // Runs even if the adjustment throws, so measurement always happens with the spec as
            // it stands at that point.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
