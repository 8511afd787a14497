/*
 * Draws its RenderItems in list order, so later items appear on top; a null or empty list draws
 * nothing.
 */
package com.dev.svganimation.specialanimation;

import android.graphics.Canvas;

import com.dev.svganimation.toolkit.RenderView;

import java.util.List;

public class SpecialAnimationView extends RenderView.BaseViewComponent {

    List<RenderItem> renderItemList;

    @Override
    public void render(Canvas canvas) {
        if (renderItemList==null||renderItemList.size()==0) {
            return;
        }

        for (RenderItem item: renderItemList) {
            item.render(canvas);
        }
    }

    /**
     * The list is kept by reference, so changes the caller makes to it show on the next render.
     */
    public void setRenderItemList(List<RenderItem> renderItemList) {
        this.renderItemList = renderItemList;
    }
}
