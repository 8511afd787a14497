/*
 * Loads an SVG resource, converts each of its paths into an enabled DirtyPath fitted to the render
 * view, and returns an AnimatorSet. That set draws all the paths together, then turns the view
 * about Y for 600 ms and wanders it for 1500 ms. A parse failure or an SVG with no paths returns
 * an empty set. The render view needs its size and the DirtyViewAnimation must be set before play.
 */
package com.dev.svganimation.dirtypath;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGExporter;
import com.caverock.androidsvg.SVGParseException;
import com.dev.svganimation.misc.ViewAnimatorRes;

import java.util.List;

public class OnePathAnimation extends BaseDirtyPathAnimation{
	

    public AnimatorSet play(Context context, int svgId, Bitmap bitmap,long duration){

        SVGExporter exporter = new SVGExporter();

        try {
            dirtyPathList.clear();
            exporter.export(SVG.getFromResource(context,svgId));

            List<SVGExporter.SVGPathExporter> pathExporters = exporter.getAllPathExporters();
            RectF viewBox = exporter.getDocumentViewBox();
            PointF targetSize = new PointF(renderView.getWidth(),renderView.getHeight());
            Matrix matrix = new Matrix();
            // Fits the view box into 80% of the view. With a 1000x800 view and a 100x100 box,
            // scaleRatio is min(10, 8) * 0.8 = 6.4.
            float scaleRatio = Math.min(targetSize.x/viewBox.width(),targetSize.y/viewBox.height())*0.8f;
            matrix.postScale(scaleRatio,scaleRatio);
            // Centres the scaled box, giving (1000 - 640) / 2 = 180 in the example, then shifts it
            // left by half the bitmap width, because stamps are placed by their top-left corner;
            // no vertical shift is applied here.
            matrix.postTranslate((renderView.getWidth()-viewBox.width()*scaleRatio)/2-bitmap.getWidth()/2f,(renderView.getHeight()-viewBox.height()*scaleRatio)/2);

            for(int i=0;i<pathExporters.size();i++){
                Path path = pathExporters.get(i).getPath(matrix);
                DirtyPath dirtyPath = new DirtyPath();
                dirtyPath.setEnable(true);
                dirtyPath.setPathMeasure(new PathMeasure(path,false));
                dirtyPath.setBitmap(bitmap);
                dirtyPath.path = path;
                dirtyPathList.add(dirtyPath);
            }
        } catch (SVGParseException e) {
            e.printStackTrace();
        }

        AnimatorSet animatorSet = new AnimatorSet();
        if(dirtyPathList.size()>0){
            renderView.setDirtyPathList(dirtyPathList);

            ValueAnimator sequential = ValueAnimator.ofFloat(0,1).setDuration(duration);
            sequential.setInterpolator(ViewAnimatorRes.linear);
            sequential.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float percentage = (float)animation.getAnimatedValue();
                    // Every path receives the same progress, so all of them grow at once rather
                    // than in turn.
                    for(int i=0;i<dirtyPathList.size();i++){
                        dirtyPathList.get(i).setPercentage(percentage);
                    }
                    renderView.invalidate();
                }
            });

            animatorSet.playSequentially(
                    sequential,
                    dirtyViewAnimation.rotateY(600),
                    dirtyViewAnimation.randomTranslate(1500));
        }
        return animatorSet;
    }
	
}
