/*
 * Traces a four-vertex diamond centred in the container, taller in portrait and wider otherwise.
 * The views run around it for 2100 ms and then return to their layout spots over 500 ms, in one
 * sequential set that carries the caller's listener.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DiamondAnimation extends BaseAnimation{


    @Override
    public AnimatorSetHolder createAnimation(List<List<View>> viewLists, float margin, float viewSize, float containerWidth, float containerHeight, Animator.AnimatorListener animatorListener) {
        Path path=new Path();

        float length=Math.min(containerHeight,containerWidth)-2.5f*margin;
        float radius=length/2;
        // Half-width is radius and half-height radiusSub; in portrait the diamond is taller than
        // wide.
        float radiusSub=2*length/3;

        // For a square or landscape container the two swap: 1600x1000 with margin 40 gives length
        // 900, half-width 600 and half-height 450.
        if(containerHeight<=containerWidth){
            radius=radiusSub;
            radiusSub=length/2;
        }

        margin=margin/2;
        viewSize=viewSize/2;
        PointF center = new PointF(containerWidth / 2f, containerHeight/ 2f);

        PointF startPoint=new PointF(center.x-radius-margin,center.y-viewSize);

        PointF topPoint=new PointF(center.x-margin,center.y-radiusSub-viewSize);

        // Mirroring start.x gives centre.x + radius - margin, so left and right vertices sit
        // symmetric about centre.x - margin.
        PointF endPoint=new PointF(containerWidth-startPoint.x-margin*2,startPoint.y);

        // Works out to centre.y + radiusSub - viewSize, symmetric with the top vertex about
        // centre.y - viewSize.
        PointF bottomPoint=new PointF(center.x-margin,containerHeight-topPoint.y-viewSize*2);
        path.moveTo(startPoint.x, startPoint.y);
        path.lineTo(topPoint.x, topPoint.y);

        path.lineTo(endPoint.x, endPoint.y);

        path.lineTo(bottomPoint.x, bottomPoint.y);

        // Forcing closure adds the edge from the bottom vertex back to the start.
        PathMeasure pathMeasure=new PathMeasure(path,true);

        ValueAnimator runInPathAnimator=createPathAnimator(viewLists, pathMeasure);
        runInPathAnimator.setDuration(2100);

        AnimatorSet completeAnimatorSet=new AnimatorSet();
        completeAnimatorSet.playSequentially(runInPathAnimator,createMoveAnimator(viewLists,pathMeasure,500));
        completeAnimatorSet.addListener(animatorListener);
        List<AnimatorSet> animSets=new ArrayList<>();
        animSets.add(completeAnimatorSet);
        return  new AnimatorSetHolder(animSets);
    }




}
