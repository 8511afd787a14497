/*
 * Loads an SVG resource, fits its first three paths into the view, and moves the item bitmaps as a
 * string spread along one path that morphs into the next. The context overload builds the
 * RenderItems and paths and hands them to the list overload. That overload chains four 500 ms
 * morphs: 1→2, 2→3, 3→2 and 2→1. In each morph every item blends the point and angle found at the
 * same fraction of both paths.
 */
package com.dev.svganimation.specialanimation;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGExporter;
import com.caverock.androidsvg.SVGParseException;
import com.dev.svganimation.bean.IInforViewWrapper;
import com.dev.svganimation.misc.ViewAnimatorRes;
import com.dev.svganimation.util.MathEx;
import com.dev.svganimation.util.PathMeasureEx;

import java.util.ArrayList;
import java.util.List;

public class SeagullAnimation {

    SpecialAnimationView renderView;
    List<RenderItem> renderItemList = new ArrayList<>();
    List<RenderItem> halfItems1 = new ArrayList<>();
    List<RenderItem> halfItems2 = new ArrayList<>();

    /**
     * Resource id of the SVG that the context overload of play loads.
     */
    int svgId;


    public AnimatorSet play(Context context, List<IInforViewWrapper> viewWrappers) {

        //SVG解析器
        SVGExporter svgExporter = new SVGExporter();
        //导出文件
        try {
            svgExporter.export(SVG.getFromResource(context, svgId));
        } catch (SVGParseException e) {
            e.printStackTrace();
        }


        List<SVGExporter.SVGPathExporter> paths = svgExporter.getAllPathExporters();

        renderItemList.clear();
        halfItems1.clear();
        halfItems2.clear();

        for (int i = 0; i < viewWrappers .size(); ++i) {
            IInforViewWrapper abstractViewWrapper = viewWrappers.get(i);
            RenderItem renderItem = new RenderItem();
            renderItem.setBitmap(abstractViewWrapper.getContentImg());
            renderItemList.add(renderItem);

            // With an odd count the second half gets the extra item, e.g. 5 items split 2 and 3.
            if (i<viewWrappers.size()/2) {
                halfItems1.add(renderItem);
            }else {
                halfItems2.add(renderItem);
            }
        }

        renderView.setRenderItemList(renderItemList);

        RectF docBox = svgExporter.getDocumentViewBox();
        PointF size = new PointF(renderView.getWidth(), renderView.getHeight());
        Matrix matrix = new Matrix();
        // The scale fits the view box into 80% of the view without distortion, and the translate
        // centers it. A 200x100 box in a 1000x500 view gives s=4, an 800x400 drawing and an offset
        // of (100, 50).
        float s = Math.min(size.x/docBox.width(), size.y/docBox.height())*0.8f;
        matrix.postScale(s, s);
        matrix.postTranslate((renderView.getWidth()-docBox.width()*s)/2.f, (renderView.getHeight()-docBox.height()*s)/2.f);

        // Only the first three exported paths are read, so the SVG needs at least three.
        Path path1 = paths.get(0).getPath(matrix);
        Path path2 = paths.get(1).getPath(matrix);
        Path path3 = paths.get(2).getPath(matrix);

        return play(renderItemList, path1, path2, path3);
    }


    public AnimatorSet play(List<RenderItem> renderItems, Path path1, Path path2, Path path3) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Each morph ends on the path the next one starts from, so items move from stage to stage
        // without jumps.
        ValueAnimator anim1 = play(path1, path2, renderItems);
        ValueAnimator anim2 = play(path2, path3, renderItems);
        ValueAnimator anim3 = play(path3, path2, renderItems);
        ValueAnimator anim4 = play(path2, path1, renderItems);

        animatorSet.playSequentially(anim1, anim2, anim3, anim4);
        return animatorSet;

    }


    public ValueAnimator play(Path path1, Path path2, List<RenderItem> renderItems) {
        final PathMeasure pathMeasure1 = new PathMeasure(path1, false);
        final float pathLength1 = pathMeasure1.getLength();
        final PathMeasure pathMeasure2 = new PathMeasure(path2, false);
        final float pathLength2 = pathMeasure2.getLength();
        final PathMeasureEx.PathNodeInfo nodeInfo1 = new PathMeasureEx.PathNodeInfo();
        final PathMeasureEx.PathNodeInfo nodeInfo2 = new PathMeasureEx.PathNodeInfo();

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1f).setDuration(500L);
        valueAnimator.setInterpolator(ViewAnimatorRes.linear);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation){
                float t = (float) animation.getAnimatedValue();
                float at = t;
                for (int i = 0; i < renderItems.size(); ++i) {
                    // Item i sits at i/n of each path, e.g. 0, 0.25, 0.5 and 0.75 for four items;
                    // none reaches the end, so on a closed path no item overlaps item 0.
                    float progress = i/(float)renderItems.size();
                    PathMeasureEx.forNode(pathMeasure1, pathLength1*progress, nodeInfo1);
                    PathMeasureEx.forNode(pathMeasure2, pathLength2*progress, nodeInfo2);
                    RenderItem renderItem = renderItems.get(i);
                    renderItem.translate.x = MathEx.lerp(nodeInfo1.pos[0], nodeInfo2.pos[0], at) - renderItem.center.x;
                    renderItem.translate.y = MathEx.lerp(nodeInfo1.pos[1], nodeInfo2.pos[1], at) - renderItem.center.y;
                    // Adding 90 degrees to the blended path angle turns each bitmap a quarter turn
                    // away from the direction of travel.
                    renderItem.rotate.z = MathEx.lerp((float)nodeInfo1.degrees, (float)nodeInfo2.degrees, at) +90.f;
                }
                renderView.invalidate();
            }
        });
        return valueAnimator;
    }



    public void setRenderView(SpecialAnimationView renderView) {
        this.renderView = renderView;
    }
}
