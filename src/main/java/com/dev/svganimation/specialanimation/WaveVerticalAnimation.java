/*
 * Sorts items into four groups by id and animates each group along one of four paths taken from
 * the wave_vertical SVG resource, scaled to the render view. play() clears the lists, builds one
 * render item per info, loads the paths and pairs each group with a path animator that starts
 * after a random delay. A frame animator invalidates the view for the whole run. setRenderView
 * must be called before play, because getPaths and play read the view's size and hand it the item
 * list.
 */
package com.dev.svganimation.specialanimation;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGExporter;
import com.caverock.androidsvg.SVGParseException;
import com.dev.svganimation.R;
import com.dev.svganimation.bean.IInforViewWrapper;
import com.dev.svganimation.misc.ViewAnimatorRes;
import com.dev.svganimation.util.RandomEx;

import java.util.ArrayList;
import java.util.List;

public class WaveVerticalAnimation {

    /**
     * Shared across calls to play; each play builds four new path animators from it.
     */
    PathAnimation pathAnimation = new PathAnimation();

    /**
     * Holds every item, including ones whose id falls in no group; the view receives this list, so
     * ungrouped items are drawn but never moved off their hidden start position.
     */
    List<RenderItem> renderItemList = new ArrayList<>();

    List<RenderItem> type1 = new ArrayList<>();
    List<RenderItem> type2 = new ArrayList<>();
    List<RenderItem> type3 = new ArrayList<>();
    List<RenderItem> type4 = new ArrayList<>();


    SpecialAnimationView renderView;

    public void clear(){
        renderItemList.clear();

        type1.clear();
        type2.clear();
        type3.clear();
        type4.clear();
    }

    /**
     * Returns paths in the view's pixel space; on a parse failure it returns an array of four
     * nulls.
     */
    Path[] getPaths(Context context){
        Path [] pathArray = new Path[4];

        SVGExporter svgExporter = new SVGExporter();

        try {
            svgExporter.export(SVG.getFromResource(context, R.raw.wave_vertical));

            RectF docBox = svgExporter.getDocumentViewBox();
            List<SVGExporter.SVGPathExporter> pathExporters =svgExporter.getAllPathExporters();


            Matrix matrix = new Matrix();
            // Scales each axis on its own, so the SVG is stretched to fill the view. Example: view
            // 1080x1920 with a 360x640 viewBox gives sx = 3, sy = 3.
            float sx = renderView.getWidth() / docBox.width();
            float sy = renderView.getHeight() / docBox.height();
            matrix.postScale(sx,sy);
            // Because each axis is scaled to the full view size, docBox size times scale equals
            // the view size, so this centring offset comes out as zero (up to float rounding).
            matrix.postTranslate( (renderView.getWidth() - docBox.width() * sx) / 2 , (renderView.getHeight() - docBox.height() * sy) / 2 );

            // Takes the first four path exporters in document order; an SVG with fewer than four
            // paths throws IndexOutOfBoundsException here.
            for (int i = 0; i < 4 ; i++) {
                SVGExporter.SVGPathExporter pathExporter = pathExporters.get(i);
                pathArray[i] = pathExporter.getPath(matrix);
            }


        } catch (SVGParseException e) {
            e.printStackTrace();
        }
        return pathArray;
    }


    /**
     * Returns the AnimatorSet unstarted; the caller starts it. Each call discards the items from
     * the previous call.
     */
    public AnimatorSet play(Context context,  List<IInforViewWrapper> infors){


        renderItemList.clear();

        type1.clear();
        type2.clear();
        type3.clear();
        type4.clear();

        for (int i = 0; i < infors.size(); i++) {
            IInforViewWrapper infor = infors.get(i);

            RenderItem  item = new RenderItem();


            item.setBitmap(infor.getContentImg());

            //保证一开始是不显示的

            item.translate.x = -10000;
            renderItemList.add(item);

            // Ids 1–13 go to type1, 14–26 to type2, 27–39 to type3 and 40–52 to type4. For
            // example, id 27 lands in type3. Ids of 0, below 0 or above 52 join no group.
            int id = infor.getId();

            if( id > 0 && id <=13 )
                type1.add(item);

            if(  13 < id && id <=26   )
                type2.add(item);

            if(  26 < id && id <=39   )
                type3.add(item);

            if(  39 < id && id <=52   )
                type4.add(item);

        }

        RandomEx randomEx = ViewAnimatorRes.randomEx;



        Path[] paths = getPaths(context);


        long duration = 3*1000;

        long[] delays = new long[4];

        // Each delay is drawn from 100 to under 400 ms and truncated to whole milliseconds.
        delays[0] = (long) (randomEx.nextFloat(0.1f,0.4f) * 1000);
        delays[1] = (long) (randomEx.nextFloat(0.1f,0.4f) * 1000);
        delays[2] = (long) (randomEx.nextFloat(0.1f,0.4f) * 1000);
        delays[3] = (long) (randomEx.nextFloat(0.1f,0.4f) * 1000);


        // The literal 3000 passed to each play call must match duration, which sizes the frame
        // animator below.
        float offset = 0.03f;
        ValueAnimator animatePath1 =  pathAnimation.play(type1, paths[0], 3000 ,  offset );
        animatePath1.setStartDelay(delays[0]);

        ValueAnimator animatePath2 =  pathAnimation.play(type2, paths[1], 3000 , offset );
        animatePath2.setStartDelay(delays[1]);

        ValueAnimator animatePath3 =  pathAnimation.play(type3, paths[2], 3000 , offset );
        animatePath3.setStartDelay(delays[2]);

        ValueAnimator animatePath4 =  pathAnimation.play(type4, paths[3], 3000 , offset );
        animatePath4.setStartDelay(delays[3]);

        AnimatorSet animatorSet = new AnimatorSet();
        // The frame animator has to outlast the latest-starting path, so the largest random delay
        // is found first.
        long maxPathDelay = delays[0];

        for (int i = 1; i < delays.length; i++) {
            if( delays[i] > maxPathDelay )maxPathDelay = delays[i];
        }

        // the last of the 13 items on a path starts 12 offsets after the first
        long touchDuration = (long) (duration * (offset * 12) );

        ValueAnimator frame = ValueAnimator.ofFloat(0f,1f);
        // Example: touchDuration = 3000 × 0.36 = 1080 ms; with a largest delay of 350 ms, timeSpan
        // = 3000 + 1080 + 350 + 100 = 4530 ms.
        long timeSpan = duration+touchDuration+maxPathDelay+100;
        frame.setDuration( timeSpan);
        frame.setInterpolator(ViewAnimatorRes.linear);
        frame.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                renderView.invalidate();

            }
        });
        renderView.setRenderItemList(renderItemList);

        // All five start together; each path animator then waits out its own start delay.
        animatorSet.playTogether(animatePath1,animatePath2,animatePath3,animatePath4,frame);
        return animatorSet;
    }



    public void setRenderView(SpecialAnimationView renderView) {
        this.renderView = renderView;
    }
}
