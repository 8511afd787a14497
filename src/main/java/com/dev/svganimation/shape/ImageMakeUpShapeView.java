/*
 * Draws the RenderItems of an SVG picture into a view. It fits the picture's view box inside the
 * view and centers it, then applies the base component's canvasMatrix before each item draws
 * itself with its own matrix.
 */
package com.dev.svganimation.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dev.svganimation.toolkit.RenderView;

import java.util.List;

public class ImageMakeUpShapeView extends RenderView.BaseViewComponent {

    RectF svgViewBox;
    Paint paint;

    @Override
    public void render(Canvas canvas) {
        if (renderItemList != null && renderItemList.size() != 0) {
            int layer = canvas.save();
            //translate the svgImage according to svgViewBox
            if (svgViewBox != null) {
                // The canvas is shifted to center the box, then scaled to fit. A 1080x1920 view
                // and a 100x200 view box give dx 490, dy 860 and scale min(10.8, 9.6) = 9.6 about
                // the box center (50, 100), which the shift has placed at the view center, so the
                // whole box fits.
                float dx = (getWidth() - svgViewBox.width()) / 2f;
                float dy = (getHeight() - svgViewBox.height()) / 2f;
                canvas.translate(dx, dy);

                float canvasScale = Math.min(getWidth() / svgViewBox.width(), getHeight() / svgViewBox.height());
                canvas.scale(canvasScale, canvasScale, svgViewBox.width() / 2f, svgViewBox.height() / 2f);
            }

            Matrix canvasMatrix = this.canvasMatrix;
            if (canvasMatrix != null) {
                canvas.concat(canvasMatrix);
            }

            //draw content
            for (RenderItem item : renderItemList) {
                item.render(canvas);
            }
            canvas.restoreToCount(layer);
        }
    }

    List<RenderItem> renderItemList;

    public void setSvgViewBox(RectF svgViewBox) {
        this.svgViewBox = svgViewBox;
        if (paint == null) {
            paint = new Paint();
            paint.setColor(Color.parseColor("#a4366f"));
        }
    }

    public void setRenderItemList(List<RenderItem> renderItemList) {
        this.renderItemList = renderItemList;
    }
}
