/*
 * Builds ValueAnimators that transform the whole ImageDirtyPathView once its paths are drawn.
 * Fading goes through the paint alpha; breath, random wander, Y rotation and Z rotation go through
 * the view's shared canvas matrix. Each matrix animator resets that matrix on every frame, so if
 * two run at once only the last-updated one shows. Sizes and pivots are read when an animator is
 * built, so setImageDirtyPathView must come first and the view must already have its size.
 */
package com.dev.svganimation.dirtypath;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;

import com.dev.svganimation.misc.ViewAnimatorRes;
import com.dev.svganimation.util.MathEx;
import com.dev.svganimation.util.MatrixUtil;

public class DirtyViewAnimation {
    ImageDirtyPathView imageDirtyPathView;
    float breathScale = 1.2f;

    /**
     * Maps the animated value straight to the paint alpha, so values belong in 0..1; for example,
     * 0.5 becomes 127.
     */
    public ValueAnimator alpha(float form,float to,long duration){
        ValueAnimator alphaAnimation = ValueAnimator.ofFloat(form,to).setDuration(duration);
        alphaAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float)animation.getAnimatedValue();
                imageDirtyPathView.setAlpha(alpha);
                imageDirtyPathView.invalidate();
            }
        });
        return alphaAnimation;
    }

    /**
     * Scales about the view centre from 1 to breathScale. A repeat count of 3 with REVERSE gives
     * four passes (grow, shrink, grow, shrink), so the whole animation takes four times duration
     * and ends at scale 1.
     */
    public ValueAnimator breath(long duration){
        Matrix matrix = imageDirtyPathView.getDirtyCanvasMatrix();
        float x = imageDirtyPathView.getWidth()/2f;
        float y = imageDirtyPathView.getHeight()/2f;
        ValueAnimator breathAnimation = ValueAnimator.ofFloat(0,1f).setDuration(duration);
        breathAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float)animation.getAnimatedValue();
                value = MathEx.lerp(1,breathScale,value);
                matrix.reset();
                matrix.postScale(value,value,x,y);
                imageDirtyPathView.invalidate();
            }
        });
        breathAnimation.setRepeatCount(3);
        breathAnimation.setRepeatMode(ValueAnimator.REVERSE);
        return breathAnimation;
    }

    /**
     * Builds a closed random polyline from the origin through four points, each coordinate within
     * plus or minus the view's shorter side. The canvas then moves along it at a constant distance
     * per unit of animated value and ends with no offset.
     */
    public ValueAnimator randomTranslate(long duration){
        float maxMoveDistance = Math.min(imageDirtyPathView.getWidth(),imageDirtyPathView.getHeight());
        int count = 4;
        Path path = new Path();
        path.moveTo(0,0);
        for(int i=0;i<count;i++){
            float x = MathEx.lerp(-1,1,ViewAnimatorRes.random.nextFloat())*maxMoveDistance;
            float y = MathEx.lerp(-1,1,ViewAnimatorRes.random.nextFloat())*maxMoveDistance;
            path.lineTo(x,y);
        }
        path.lineTo(0,0);
        PathMeasure pathMeasure = new PathMeasure(path,false);
        float pathLength = pathMeasure.getLength();
        Matrix canvasMatrix = imageDirtyPathView.getDirtyCanvasMatrix();
        ValueAnimator moveAnimation = ValueAnimator.ofFloat(0,1).setDuration(duration);
        moveAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            float[] point = new float[]{0,0};
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float)animation.getAnimatedValue();
                canvasMatrix.reset();
                pathMeasure.getPosTan(pathLength*alpha,point,null);
                canvasMatrix.postTranslate(point[0],point[1]);
                imageDirtyPathView.invalidate();
            }
        });
        return moveAnimation;
    }

    /**
     * Animates the second angle passed to MatrixUtil.rotate from 0 to 360, pivoting on the view
     * centre.
     */
    public ValueAnimator rotateY(long duration){
        Matrix matrix = imageDirtyPathView.getDirtyCanvasMatrix();
        float x = imageDirtyPathView.getWidth()/2f;
        float y = imageDirtyPathView.getHeight()/2f;
        ValueAnimator yAnimation = ValueAnimator.ofFloat(0,360f).setDuration(duration);
        yAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float)animation.getAnimatedValue();
                matrix.reset();
                MatrixUtil.rotate(matrix,0,value,0,x,y);
                imageDirtyPathView.invalidate();
            }
        });
        return yAnimation;
    }

    /**
     * One full turn in the screen plane about the view centre; at 360 the matrix matches the
     * starting state again.
     */
    public ValueAnimator rotateZ(long duration){
        Matrix matrix = imageDirtyPathView.getDirtyCanvasMatrix();
        float x = imageDirtyPathView.getWidth()/2f;
        float y = imageDirtyPathView.getHeight()/2f;
        ValueAnimator zAnimation = ValueAnimator.ofFloat(0,360f).setDuration(duration);
        zAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float)animation.getAnimatedValue();
                matrix.reset();
                matrix.postRotate(value,x,y);
                imageDirtyPathView.invalidate();
            }
        });
        return zAnimation;
    }


    public void setImageDirtyPathView(ImageDirtyPathView imageDirtyPathView) {
        this.imageDirtyPathView = imageDirtyPathView;
    }

}
