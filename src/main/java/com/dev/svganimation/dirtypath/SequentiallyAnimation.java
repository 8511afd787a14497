/*
 * Loads an SVG resource, turns each of its paths into a DirtyPath fitted to the render view, and
 * returns an AnimatorSet that draws the paths one after another before running the material's show
 * animations in order. The material's duration is split between paths by length, so every path
 * draws at the same speed. Each path stays hidden until its own animator first updates and stays
 * fully drawn afterwards. A parse failure or an SVG with no paths returns an empty set.
 */
package com.dev.svganimation.dirtypath;

import android.animation.Animator;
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

import java.util.ArrayList;
import java.util.List;

public class SequentiallyAnimation extends BaseDirtyPathAnimation{


    /**
     * Splits originDuration in proportion to path length: paths of 100 and 300 px with 2000 ms get
     * 500 and 1500 ms. The cast truncates, so the parts can sum to slightly less than the total.
     * If the total length is zero, 0/0 gives NaN, which casts to 0.
     */
    public long[] computeDurations(List<DirtyPath> dirtyPaths,long originDuration){
        long durations[] = new long[dirtyPaths.size()];
        float baseDuration = 0;
        for(int i=0;i<dirtyPaths.size();i++){
            baseDuration+=dirtyPaths.get(i).getLength();
        }
        for(int i=0;i<dirtyPaths.size();i++){
            durations[i] = (long)(dirtyPaths.get(i).getLength()/baseDuration*originDuration);
        }
        return durations;
    }

    public AnimatorSet play(Context context, final Bitmap bitmap, final Bitmap[] bitmaps, DirtyPathMaterial material){
        SVGExporter exporter = new SVGExporter();
        try {
            int svgId = material.svgId;

            dirtyPathList.clear();
            exporter.export(SVG.getFromResource(context,svgId));

            List<SVGExporter.SVGPathExporter> pathExporters = exporter.getAllPathExporters();
            RectF viewBox = exporter.getDocumentViewBox();
            PointF targetSize = new PointF(renderView.getWidth(),renderView.getHeight());
            Matrix matrix = new Matrix();
            float scaleRatio = Math.min(targetSize.x/viewBox.width(),targetSize.y/viewBox.height())*0.8f;
            matrix.postScale(scaleRatio,scaleRatio);
            // Uses the same 80% fit as before, then shifts up and left by half the bitmap so that
            // stamps, placed by their top-left corner at each path point, are centred on the path.
            matrix.postTranslate((renderView.getWidth()-viewBox.width()*scaleRatio)/2-bitmap.getWidth()/2f,(renderView.getHeight()-viewBox.height()*scaleRatio)/2-bitmap.getHeight()/2f);

            for(int i=0;i<pathExporters.size();i++){
                Path path = pathExporters.get(i).getPath(matrix);
                DirtyPath dirtyPath = new DirtyPath();
                dirtyPath.setPathMeasure(new PathMeasure(path,false));
                dirtyPath.setBitmap(bitmap);
                dirtyPath.setBitmaps(bitmaps);
                dirtyPath.path = path;
                dirtyPathList.add(dirtyPath);
            }
        } catch (SVGParseException e) {
            e.printStackTrace();
        }

        AnimatorSet animatorSet = new AnimatorSet();
        if(dirtyPathList.size()>0){
            renderView.setDirtyPathList(dirtyPathList);
            List<Animator> animatorList = new ArrayList<>();
            long[] durations = computeDurations(dirtyPathList,material.duration);
            for(int i=0;i<dirtyPathList.size();i++){
                final DirtyPath dirtyPath = dirtyPathList.get(i);

                ValueAnimator sequential = ValueAnimator.ofFloat(0,1).setDuration(durations[i]);
                sequential.setInterpolator(ViewAnimatorRes.linear);
                sequential.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    boolean active = true;
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if(active){
                            // Enabling on the first update keeps later paths invisible until their
                            // turn comes in the sequence.
                            dirtyPath.setEnable(true);
                        }
                        float percentage = (float)animation.getAnimatedValue();
                        dirtyPath.setPercentage(percentage);
                        renderView.invalidate();
                    }
                });
                animatorList.add(sequential);
            }
            // Show animations follow the last path in array order, each with a fixed duration;
            // Breath's 250 ms, for example, runs four passes, 1000 ms in all.
            for(int i=0;i<material.showAnimas.length;i++){
                DirtyPathMaterial.ShowAnima type = material.showAnimas[i];
                if(type == DirtyPathMaterial.ShowAnima.AlphaFade){
                    animatorList.add(dirtyViewAnimation.alpha(1,0,500));
                }else if(type == DirtyPathMaterial.ShowAnima.Breath){
                    animatorList.add(dirtyViewAnimation.breath(250));
                }else if(type == DirtyPathMaterial.ShowAnima.RotateY){
                    animatorList.add(dirtyViewAnimation.rotateY(500));
                }else if(type == DirtyPathMaterial.ShowAnima.RotateZ){
                    animatorList.add(dirtyViewAnimation.rotateZ(500));
                }
            }
            animatorSet.playSequentially(animatorList);
        }
        return animatorSet;
    }
}
