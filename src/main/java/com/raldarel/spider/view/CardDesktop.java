/*
 * A FrameLayout that leaves its children unplaced, since onLayout is empty. It keeps them out of
 * accessibility by reporting no children and no populated events, while draw only defers to the
 * parent.
 */
package com.raldarel.spider.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class CardDesktop extends FrameLayout {

    public CardDesktop(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    /**
     * This layout pass never gives children positions or sizes.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

    }

    @Override
    public void addChildrenForAccessibility(ArrayList<View> outChildren) {
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return false;
    }

}
