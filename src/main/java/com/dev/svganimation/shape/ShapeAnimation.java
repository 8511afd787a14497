/*
 * Builds and runs three-phase animations over SVG image pieces that are matched to info-view
 * wrappers. setRenderView, setWrappers and setImageExporterList feed updateRenderData, which pairs
 * exporters with wrappers by id and hands the resulting RenderItem list to the view. play reads
 * the material's start, show and end choices and asks the shared EachTransformAnimation,
 * DisperseToGatherAnimation and MatrixAnimation helpers for one animator per phase. It then chains
 * those animators in order. svgViewBox must be set before play, and updateViewPort should run once
 * the view has its size so the helpers get the viewport and pivot.
 */
package com.dev.svganimation.shape;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.caverock.androidsvg.SVGExporter;
import com.dev.svganimation.MatrixAnimation;
import com.dev.svganimation.bean.IInforViewWrapper;
import com.dev.svganimation.misc.ViewAnimatorRes;
import com.dev.svganimation.util.MathEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShapeAnimation {
    /**
     * Drops every render item and redraws, so the view shows nothing until updateRenderData runs
     * again.
     */
    public void clear() {
        renderItemList.clear();
        renderView.invalidate();
    }

    Map<SVGExporter.SVGImageExporter, IInforViewWrapper> exporterToInforView = new HashMap<>();
    ImageMakeUpShapeView renderView;
    List<RenderItem> renderItemList = new ArrayList<>();
    List<SVGExporter.SVGImageExporter> imageExporterList;
    List<IInforViewWrapper> wrapperList;

    RectF svgViewBox;

    public void setSvgViewBox(RectF svgViewBox) {
        this.svgViewBox = svgViewBox;
    }

    /**
     * Parks each item at translate (offset, offset), where offset is the larger side of rect, so
     * gathering animations start from outside the view box; for a 400 x 300 box every item goes to
     * (400, 400).
     */
    public void moveRenderItemOutViewPort(List<RenderItem> renderItemList, RectF rect) {
        float offset = Math.max(rect.width(), rect.height());
        for (RenderItem item : renderItemList) {
            PointF translate = item.translate;
            translate.x = offset;
            translate.y = offset;
        }
    }

    /**
     * Returns an AnimatorSet that plays the produced phases one after another; a phase whose enum
     * value has no case yields no animator and is left out. startAnima, showAnima and endAnima
     * must all be non-null, because switching on a null enum throws NullPointerException.
     */
    public AnimatorSet play(SvgShapeAnimationMaterial material) {
        ValueAnimator start = null;
        Animator show = null;
        ValueAnimator end = null;

        // The two reference heights sit just above and just below the view box: with a height of
        // 500, selectedHeight is -50 and noneSelectedHeight is 550.
        float selectedHeight = -svgViewBox.height() * 0.1f;
        float noneSelectedHeight = svgViewBox.height() * 1.1f;

        switch (material.startAnima) {
            case FallDownUpMakeUp:
                // Items are moved out before the gather animator is built, so the pieces come in
                // from beyond the view box.
                moveRenderItemOutViewPort(renderItemList, svgViewBox);
                start = eachTransformAnimation.fallDownToGather(renderItemList, new PointF(svgViewBox.centerX(), noneSelectedHeight), new PointF(svgViewBox.centerX(), selectedHeight), material.startDuration);
                break;
            case RaiseDownUpMakeUp:
                moveRenderItemOutViewPort(renderItemList, svgViewBox);
                start = eachTransformAnimation.raiseUpToGather(renderItemList, new PointF(svgViewBox.centerX(), noneSelectedHeight), new PointF(svgViewBox.centerX(), selectedHeight), material.startDuration);
                break;
            case AllAroundToCenter:
                moveRenderItemOutViewPort(renderItemList, svgViewBox);
                // Dispersal positions are computed from the material's svgExporter, so that field
                // must be set for this case.
                List<TransformRecord> transform = disperseToGatherAnimation.computeCommonDispersePos(renderItemList, material.svgExporter);
                start = disperseToGatherAnimation.togather(transform, material.startDuration);
                break;
            default:
                break;
        }

        switch (material.showAnima) {
            case RotateX:
                show = eachTransformAnimation.playRotateX(renderItemList, new PointF(svgViewBox.centerX(), selectedHeight), new PointF(svgViewBox.centerX(), noneSelectedHeight), material.showDuration);
                break;
            case RotateY:
                show = eachTransformAnimation.playRotateY(renderItemList, new PointF(0, svgViewBox.centerY()), new PointF(svgViewBox.width(), svgViewBox.centerY()), material.showDuration);
                break;
            case RotateZ:
                show = eachTransformAnimation.playRotateZ(renderItemList, new PointF(0, svgViewBox.centerY()), new PointF(svgViewBox.width(), svgViewBox.centerY()), material.showDuration);
                break;
            case Breath:
                // The breath radius is 30% of the shorter side, e.g. 90 for a 400 x 300 box; the
                // trailing 3 is passed straight through to breath.
                float radius = Math.min(svgViewBox.width(), svgViewBox.height());
                show = eachTransformAnimation.breath(renderItemList, svgViewBox, radius * 0.3f, material.showDuration, 3);
                break;
            case RandomMove:
                // Builds a closed path that starts at the origin, visits four random points and
                // returns to the origin. Each coordinate is lerp between -0.5 and 0.5 by a random
                // float, times a margin of 80% of the shorter side, e.g. 240 for a 400 x 300 box.
                float margin = Math.min(svgViewBox.width(), svgViewBox.height()) * 0.8f;
                Path path = new Path();
                path.moveTo(0, 0);
                for(int i = 0; i < 4; ++i) {
                    path.lineTo(MathEx.lerp(-0.5f, 0.5f, ViewAnimatorRes.random.nextFloat()) * margin,
                       MathEx.lerp(-0.5f, 0.5f, ViewAnimatorRes.random.nextFloat()) * margin);
                }
                path.lineTo(0,0);
                show = matrixAnimation.pathAnimation(path);
                // Unlike the other cases, the duration is applied here to the returned animator.
                show.setDuration(material.showDuration);
                break;
            default:
                break;
        }

        switch (material.endAnima) {
            case RaiseDisappear:
                end = eachTransformAnimation.raiseUpDisappear(renderItemList, new PointF(svgViewBox.centerX(), noneSelectedHeight), new PointF(svgViewBox.centerX(), selectedHeight), material.endDuration);
                break;
            case FallDisappear:
                end = eachTransformAnimation.fallDownDisappear(renderItemList, new PointF(svgViewBox.centerX(), noneSelectedHeight), new PointF(svgViewBox.centerX(), selectedHeight), material.endDuration);
                break;
            case CenterToAllAround:
                // Recomputed here because the start phase's list exists only inside the
                // AllAroundToCenter case.
                List<TransformRecord> transform = disperseToGatherAnimation.computeCommonDispersePos(renderItemList, material.svgExporter);
                end = disperseToGatherAnimation.disperse(transform, material.endDuration);
                break;
            default:
                break;
        }

        AnimatorSet ans = new AnimatorSet();
        // tempList is a reused field, so it is cleared first to keep animators from an earlier
        // play out of this set.
        tempList.clear();
        if (start != null) {
            tempList.add(start);
        }
        if (show != null) {
            tempList.add(show);
        }
        if (end != null) {
            tempList.add(end);
        }
        ans.playSequentially(tempList);

        return ans;
    }

    /**
     * Replacing either list rebuilds the render items.
     */
    public void setImageExporterList(List<SVGExporter.SVGImageExporter> list) {
        imageExporterList = list;
        updateRenderData();
    }

    /**
     * All three helpers get the same view. Call this before setWrappers or setImageExporterList,
     * because updateRenderData reads renderView's size.
     */
    public void setRenderView(ImageMakeUpShapeView v) {
        renderView = v;
        eachTransformAnimation.setRenderView(v);
        disperseToGatherAnimation.setRenderView(v);
        matrixAnimation.setViewComponent(v);
    }

    public void setWrappers(List<IInforViewWrapper> wrappers) {
        wrapperList = wrappers;
        updateRenderData();
    }

    /**
     * Does nothing until both lists are set, and renderView must already be set. Every exporter
     * whose id matches a wrapper gets one item, in exporter order; the others get none. With
     * duplicate ids, the first matching wrapper wins.
     */
    public void updateRenderData() {
        if (wrapperList == null || imageExporterList == null) {
            return;
        }
        // The map is rebuilt from scratch so pairings from earlier lists do not survive.
        exporterToInforView.clear();
        for(int i = 0; i < imageExporterList.size(); ++i) {
            SVGExporter.SVGImageExporter exporter = imageExporterList.get(i);
            for(IInforViewWrapper wrapper : wrapperList) {
                if (exporter.getIdInt() == wrapper.getId()) {
                    exporterToInforView.put(exporter, wrapper);
                    break;
                }
            }
        }

        renderItemList.clear();
        // Taken from the view's current width and height, so items built before layout get a size
        // of 0 x 0.
        PointF viewPortSize = new PointF(renderView.getWidth(), renderView.getHeight());

        for(int i = 0; i < imageExporterList.size();  ++i) {
            SVGExporter.SVGImageExporter imageExporter = imageExporterList.get(i);
            IInforViewWrapper inforViewWrapper = exporterToInforView.get(imageExporter);
            if (inforViewWrapper == null) continue;
            RenderItem item = new RenderItem();
            item.setViewPortSize(viewPortSize);
            item.imageExporter = imageExporter;
            item.inforViewWrapper = inforViewWrapper;

            renderItemList.add(item);
        }
        // The view receives this field's own list object, not a separate list.
        renderView.setRenderItemList(renderItemList);
    }

    /**
     * Passes the view's current size to the helpers and centres the matrix pivot; a 1080 x 1920
     * view gives a pivot of (540, 960).
     */
    public void updateViewPort() {
        PointF viewPortSize = new PointF(renderView.getWidth(), renderView.getHeight());
        disperseToGatherAnimation.setViewPortSize(viewPortSize);
        eachTransformAnimation.setViewPortSize(viewPortSize);
        matrixAnimation.setPivot(viewPortSize.x / 2.0f, viewPortSize.y / 2.0f);
    }

    /**
     * These helpers share the render view and viewport that are set through setRenderView and
     * updateViewPort.
     */
    EachTransformAnimation eachTransformAnimation = new EachTransformAnimation();
    DisperseToGatherAnimation disperseToGatherAnimation = new DisperseToGatherAnimation();
    MatrixAnimation matrixAnimation = new MatrixAnimation();
    private List<Animator> tempList = new ArrayList<>();

}
