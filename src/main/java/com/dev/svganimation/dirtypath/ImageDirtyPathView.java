/*
 * Render component that draws every DirtyPath in its list through one extra canvas matrix and one
 * shared paint, so view-level animators move, scale and fade all the paths together. An unset or
 * empty list draws nothing. clear resets the matrix and the alpha but keeps the list.
 */
package com.dev.svganimation.dirtypath;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.dev.svganimation.toolkit.RenderView;

import java.util.List;

public class ImageDirtyPathView extends RenderView.BaseViewComponent {
    List<DirtyPath> dirtyPathList;
    private Paint paint = new Paint();
    Matrix dirtyCanvasMatrix= new Matrix();

    public void clearDrawConfig(){
        if(dirtyCanvasMatrix!=null){
            dirtyCanvasMatrix.reset();
        }
        setAlpha(1);
    }

    @Override
    public void render(Canvas canvas) {
        if(dirtyPathList==null||dirtyPathList.size()==0){
            return;
        }
        canvas.save();
        canvas.concat(dirtyCanvasMatrix);
        for(DirtyPath dirtyPath:dirtyPathList){
            dirtyPath.render(canvas,paint);
        }
        canvas.restore();
    }

    @Override
    public void clear() {
        clearDrawConfig();
    }

    public Matrix getDirtyCanvasMatrix() {
        return dirtyCanvasMatrix;
    }

    public void setAlpha(float alpha) {
        // Alpha arrives in 0..1 and is stored in 0..255, so 1 gives 255.
        paint.setAlpha((int) (alpha*255));
    }

    public void setDirtyPathList(List<DirtyPath> dirtyPathList) {
        this.dirtyPathList = dirtyPathList;
    }
}
