/*
 * Draws the animated SVG elements onto a render view, fitting the document view box into the view
 * before each element paints itself in list order.
 */
package app.svg.animation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dev.svganimation.toolkit.RenderView;

import java.util.List;

public class AnimationDrawer extends RenderView.BaseViewComponent
{
    List elements;
    Paint paint;
    RectF viewBox;

    /**
     * Centers the view box in the view, then scales it uniformly by the smaller of the width and
     * height ratios so it fits. A 1000x500 view with a 200x100 box translates by (400, 200) and
     * scales by 5 about the box center (100, 50). The base class canvasMatrix is applied after
     * that fit, and restoreToCount undoes all of it so later components draw untouched.
     */
    @Override
    public void render(Canvas canvas) {
        if (elements == null || (elements.size() == 0)) {
            return;
        }
        int saveCount = canvas.save();
        if (viewBox != null) {
            canvas.translate((getWidth() - viewBox.width()) / 2.0f, (getHeight() - viewBox.height()) / 2.0f);
            float ratioX = getWidth() / viewBox.width();
            float ratioY = getHeight() / viewBox.height();
            float innerRatio = Math.min(ratioX, ratioY);
            canvas.scale(innerRatio, innerRatio, viewBox.width() / 2.0f, viewBox.height() / 2.0f);
        }
        if (canvasMatrix != null) canvas.concat(canvasMatrix);
        List views = elements;
        for (SvgElement element : (List<SvgElement>)views) {
            element.draw(canvas);
        }
        canvas.restoreToCount(saveCount);
    }

    /**
     * Stores the list by reference, so later changes to the caller's list show up in the next
     * render.
     */
    public void setElements(List elements) {
        this.elements = elements;
    }

    public void setViewBox(RectF viewBox) {
        this.viewBox = viewBox;
        if (paint == null) {
            paint = new Paint();
            paint.setColor(Color.parseColor("#a4366f"));
        }
    }
}
