/*
 * A FrameLayout subclass whose layout pass positions no children and which reports no children to
 * accessibility services. Construction and drawing go straight to FrameLayout.
 */
package com.calvenex.game.spider;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class CardDesktop extends FrameLayout {

    public CardDesktop(Context context) {
        super(context);
    }

    public CardDesktop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    /**
     * The empty body replaces FrameLayout's own positioning, so this pass calls layout on no
     * child.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children are not laid out by this container.
    }

    @Override
    public void addChildrenForAccessibility(ArrayList<View> children) {
        // No children are reported to accessibility services.
    }
}
