/*
 * Holds one drawable part of an SVG picture, a bitmap from inforViewWrapper, together with the
 * transforms that place and animate it. boundMatrix maps bitmap pixels into SVG space through the
 * exporter's size matrix and its optional SVG matrix. animaMatrix adds the public scale, rotate
 * and translate fields about the part's center, and render draws the bitmap through both matrices.
 * Animations change only those public fields, and render rebuilds the matrices on every draw.
 */
package com.dev.svganimation.shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.caverock.androidsvg.SVGExporter;
import com.dev.svganimation.bean.IInforViewWrapper;
import com.dev.svganimation.bean.Vector3;
import com.dev.svganimation.util.MatrixUtil;

public class RenderItem {
    IInforViewWrapper inforViewWrapper;

    /**
     * Shared scratch rectangle: getSvgBounds and getFinalBounds return this same object, so a
     * later call on the item overwrites what an earlier caller holds.
     */
    RectF bounds = new RectF();
    Matrix finalMatrix = new Matrix();
    Matrix boundMatrix = new Matrix();
    Matrix animaMatrix = new Matrix();
    SVGExporter.SVGImageExporter imageExporter;

    public PointF scale = new PointF(1, 1);
    public Vector3 rotate = new Vector3(0, 0, 0);
    public PointF translate = new PointF(0, 0);

    PointF viewPortSize;

    public RenderItem() {
    }


    public void setViewPortSize(PointF viewPortSize) {
        this.viewPortSize = viewPortSize;
    }

    public float getAnimateValueX(PointF taskPoint1, PointF taskPoint2, PointF touchPos) {
        Matrix matrix = getFinalMatrix();
        bounds.set(0, 0, inforViewWrapper.getContentImg().getWidth(), inforViewWrapper.getContentImg().getHeight());
        matrix.mapRect(bounds);
        // Uses the animated bounds, with translate and rotation applied, and a range of 4;
        // touchPos.x is the sweep position passed as the fraction.
        return AnimationValueCompute.computeValue(touchPos.x, bounds.centerX(), taskPoint1.x, taskPoint2.x, 4);
    }

    public float getAnimateValueY(PointF taskPoint1, PointF taskPoint2, PointF touchPos) {
        Matrix matrix = getFinalMatrix();
        bounds.set(0, 0, inforViewWrapper.getContentImg().getWidth(), inforViewWrapper.getContentImg().getHeight());
        matrix.mapRect(bounds);
        return AnimationValueCompute.computeValue(touchPos.y, bounds.centerY(), taskPoint1.y, taskPoint2.y, 4);
    }

    public RectF getFinalBounds() {
        Matrix matrix = getFinalMatrix();
        bounds.set(0, 0, inforViewWrapper.getContentImg().getWidth(), inforViewWrapper.getContentImg().getHeight());
        matrix.mapRect(bounds);
        return bounds;
    }

    /**
     * Returns the resting bounds in SVG space, without scale, rotate or translate, so they stay
     * put while the item animates.
     */
    public RectF getSvgBounds() {
        boundMatrix.reset();
        Bitmap bitmap = inforViewWrapper.getContentImg();
        bounds.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        imageExporter.fillSizeMatrix(bitmap.getWidth(), bitmap.getHeight(), boundMatrix);
        Matrix matrixSvg = imageExporter.getMatrix();
        if (matrixSvg != null) {
            boundMatrix.postConcat(matrixSvg);
        }
        boundMatrix.mapRect(bounds);
        return bounds;
    }

    /**
     * updateAnimaMatrix must run first because it rebuilds boundMatrix as well as animaMatrix. The
     * result applies the SVG placement first and the animation after it.
     */
    private Matrix getFinalMatrix() {
        updateAnimaMatrix();
        finalMatrix.set(boundMatrix);

        finalMatrix.postConcat(animaMatrix);
        return finalMatrix;
    }

    public void updateAnimaMatrix() {
        bounds.set(0, 0, inforViewWrapper.getContentImg().getWidth(), inforViewWrapper.getContentImg().getHeight());

        boundMatrix.reset();
        imageExporter.fillSizeMatrix(inforViewWrapper.getContentImg().getWidth(), inforViewWrapper.getContentImg().getHeight(), boundMatrix);
        Matrix matrixSvg = imageExporter.getMatrix();
        if (matrixSvg != null) {
            boundMatrix.postConcat(matrixSvg);
        }
        boundMatrix.mapRect(bounds);

        float cx = bounds.centerX();
        float cy = bounds.centerY();


        // Scale and rotation are given the part's resting center (cx, cy), and translation is
        // applied last, so translate moves the part in SVG units whatever its rotation.
        animaMatrix.reset();
        MatrixUtil.scale(animaMatrix, scale.x, scale.y, cx, cy);
        MatrixUtil.rotate(animaMatrix, rotate.x, rotate.y, rotate.z, cx, cy);
        animaMatrix.postTranslate(translate.x, translate.y);
    }


    public String getParentKey() {
        return imageExporter.getParentKey();
    }

    public void render(Canvas canvas) {
        canvas.drawBitmap(inforViewWrapper.getContentImg(), getFinalMatrix(), null);
    }

}
