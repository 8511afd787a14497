/*
 * Draws each RenderItem in the list onto the canvas in list order. PathAnimation passes its own
 * list instance, so its changes show up on the next invalidate without being set again. The view
 * box is stored but not read while rendering.
 */
package com.dev.svganimation.path;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.dev.svganimation.toolkit.RenderView;

import java.util.List;

public class ImageMakeUpPathView extends RenderView.BaseViewComponent{

    RectF svgViewBox ;
    List<RenderItem> renderItemList;
    public void setRenderItemList(List<RenderItem> renderItemList)
    {this.renderItemList= renderItemList;
    }
    public void setSvgViewBox(RectF svgViewBox)
    {
        this.svgViewBox = svgViewBox;

    }
    @Override
    public void render(Canvas canvas)
    {
        // A null or empty list draws nothing.
        if(renderItemList == null|| renderItemList.size()==0 )
            return;

        // Later items are drawn on top of earlier ones.
        for(RenderItem renderItem :renderItemList)
        {
            renderItem.render(canvas);
        }

    }
}
