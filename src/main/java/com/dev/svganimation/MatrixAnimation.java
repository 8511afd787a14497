/*
 * Builds one reusable Matrix from rotate, scale and translate values around a pivot. It can also
 * move those values along a Path over time, pushing the result into a render component. The
 * animator writes translate on each frame, rebuilds the matrix and hands it to the view component.
 * The component must therefore be set before the animator starts.
 */
package com.dev.svganimation;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import com.dev.svganimation.toolkit.RenderView;

public class MatrixAnimation {
    public PointF translate = new PointF();
    public PointF scale = new PointF(1, 1);
    public float rotate = 0;
    PointF pivot;
    Matrix matrix;

    public MatrixAnimation() {
        matrix = new Matrix();
        pivot = new PointF();
    }

    public void setPivot(float x, float y) {
        pivot.set(x, y);
    }

    RenderView.BaseViewComponent viewComponent;

    public void setViewComponent(RenderView.BaseViewComponent viewComponent) {
        this.viewComponent = viewComponent;
    }


    /**
     * The rotation and scale both happen about the pivot, and the translation comes last. For
     * example, with pivot (10,10), rotate 90 and scale 2, the point (20,10) becomes (10,20) and
     * then (10,30), before translate is added. The same Matrix object is returned each time, so a
     * caller holding it sees later changes.
     */
    public Matrix getMatrix() {
        matrix.reset();
        matrix.postRotate(rotate, pivot.x, pivot.y);
        matrix.postScale(scale.x, scale.y, pivot.x, pivot.y);
        matrix.postTranslate(translate.x, translate.y);
        return matrix;
    }


    /**
     * The animated fraction 0..1 times the path length gives the distance along the path. The
     * point found there becomes the translation, and the tangent is skipped by passing null.
     */
    public ValueAnimator pathAnimation(Path path) {
        final PathMeasure measure = new PathMeasure(path, false);
        final float length = measure.getLength();
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            // Reused on every frame, so no array is made per update.
            private float[] posTan = new float[2];

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float process = (float) animation.getAnimatedValue();
                measure.getPosTan(process * length, posTan, null);
                translate.x = posTan[0];
                translate.y = posTan[1];
                viewComponent.setCanvasMatrix(getMatrix());
                viewComponent.invalidate();
            }
        });
        return animator;
    }

    public ValueAnimator rotate() {
        return null;
    }


}
