/*
 * Sends the cards along four wave paths read from an SVG resource, one path per id group (1–13,
 * 14–26, 27–39, 40–52). Each group gets a staggered PathAnimator run with its own random start
 * delay, and a separate animator redraws the layer for as long as the runs last, since the path
 * animations only move sprites. setView must come first, as the paths are scaled to the layer's
 * size.
 */
package app.bralefen.effect;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGExporter;
import com.caverock.androidsvg.SVGParseException;
import com.dev.svganimation.bean.IInforViewWrapper;
import com.dev.svganimation.misc.ViewAnimatorRes;
import com.raldarel.spider.R;
import graphics.math.RandomInterpolator;

public class WaveAnimator
{

    ElementLayer view;


    PathAnimator pathAnimator=new PathAnimator();

    List all=new ArrayList();
    List group1 =new ArrayList();
    List group2 =new ArrayList();
    List group3 =new ArrayList();
    List group4 =new ArrayList();

    public void clearAll()
    {

        all.clear();
        group1.clear();
        group2.clear();
        group3.clear();
        group4.clear();
    }



    /**
     * Scales the SVG view box onto the layer and returns its first four paths in document order;
     * on a parse error the stack trace is printed and the array comes back holding nulls.
     */
    Path[] loadPaths(Context context)
    {
        SVGExporter result=new SVGExporter();

        Path[] paths=new Path[4];
        {
            try {
                result.export(SVG.getFromResource(context, R.raw.wave_vertical));
                RectF contextBounds=result.getDocumentViewBox();

                List<SVGExporter.SVGPathExporter> svgSubPaths=result.getAllPathExporters();
                Matrix svgPathMatrix=new Matrix();
                float sx=(float)view.getWidth()/contextBounds.width();
                float sy=(float)view.getHeight()/contextBounds.height();

                svgPathMatrix.postScale(sx,sy);
                // With sx and sy each filling its own axis, the centring term (width −
                // viewBoxWidth·sx)/2 comes to zero, so the view box is stretched edge to edge.
                svgPathMatrix.postTranslate((view.getWidth()-contextBounds.width()*sx)/2.0f,(view.getHeight()-contextBounds.height()*sy)/2.0f);
                for (int i=0;i<4;i++) {
                    SVGExporter.SVGPathExporter subPath = svgSubPaths.get(i);
                    Path path=subPath.getPath(svgPathMatrix);
                    paths[i]=path;
                }

            } catch (SVGParseException e) {
                e.printStackTrace();
            }



        }



        return paths;
    }


    public AnimatorSet createWaveAnimation(Context context,List cards)
    {
        all.clear();
        group1.clear();
        group2.clear();
        group3.clear();
        group4.clear();

        for (int i=0;i<cards.size();i++)
        {
            IInforViewWrapper card=(IInforViewWrapper)cards.get(i);
            BitmapSprite element=new BitmapSprite();
            element.setBitmap(card.getBitmap());
            // Parks each sprite far off to the left so it stays out of sight until its group's
            // delay ends and the first path update places it; ids outside 1–52 join no group and
            // stay there.
            element.offset.x=-10000;

            all.add(element);

            int id=card.getId();
            if (0<id && id<=13) group1.add(element);
            if (13<id && id<=26) group2.add(element);
            if (26<id && id<=39) group3.add(element);
            if (39<id && id<=52) group4.add(element);
        }

        RandomInterpolator randomInterpolator=new RandomInterpolator(ViewAnimatorRes.random);


        Path[] paths=loadPaths(context);

        // One delay per group, 1000 times the randomBetween(0.1f, 0.4f) result, so the groups need
        // not start together.
        long[] delays=new long[]{
                (long) (1000*randomInterpolator.randomBetween(0.1f,0.4f)),
                (long) (1000*randomInterpolator.randomBetween(0.1f,0.4f)),
                (long) (1000*randomInterpolator.randomBetween(0.1f,0.4f)),
                (long) (1000*randomInterpolator.randomBetween(0.1f,0.4f))
        };

        ValueAnimator group1Animation=pathAnimator.createPathAnimation(group1,paths[0],3000,0.03f);
        group1Animation.setStartDelay(delays[0]);


        ValueAnimator group2Animation=pathAnimator.createPathAnimation(group2,paths[1],3000,0.03f);
        group2Animation.setStartDelay(delays[1]);

        ValueAnimator group3Animation=pathAnimator.createPathAnimation(group3,paths[2],3000,0.03f);
        group3Animation.setStartDelay(delays[2]);

        ValueAnimator group4Animation=pathAnimator.createPathAnimation(group4,paths[3],3000,0.03f);
        group4Animation.setStartDelay(delays[3]);

        AnimatorSet set=new AnimatorSet();

        long maxDelay=delays[0];
        // Keeps the largest of the four delays.
        for (int i=1;i<4;i++)
        {
            if (maxDelay<delays[i] )
            {
                maxDelay=delays[i];
            }
        }


        // Lasts 3000 + about 1080 + maxDelay + 100 ms; a 13-sprite group runs 3000 + 12·90 = 4080
        // ms after its delay, so redrawing outlasts such a group's run.
        ValueAnimator invalidator=ValueAnimator.ofFloat(0.0f,1.0f)
                .setDuration(3000L+(long) (3000*0.35999998f)+maxDelay+100L);
        invalidator.setInterpolator(ViewAnimatorRes.linear);
        invalidator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.invalidate();
            }
        });


        // The layer draws all sprites, including any that no group moves.
        view.setElements(all);
        set.playTogether(
             group1Animation,
             group2Animation,
             group3Animation,
             group4Animation,
                invalidator
        );

        return set;
    }




    public void setView(ElementLayer view) {
        this.view = view;
    }
}
