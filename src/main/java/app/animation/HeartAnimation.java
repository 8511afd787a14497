/*
 * Traces a heart outline, with two top corners, a central dip, two side points and a bottom tip,
 * and runs the views round it for 3000 ms. Its frame listener repeats createPathAnimator's slot
 * formula inline. It then returns the views to their layout spots over 500 ms, with both steps in
 * one sequential set carrying the caller's listener.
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

public class HeartAnimation extends BaseAnimation{
    /**
     * The frame listener reads this field on every frame, so it uses whichever measure the latest
     * createAnimation call stored.
     */
    private PathMeasure pathMeasure;

    @Override
    public AnimatorSetHolder createAnimation(List<List<View>> viewLists, float margin, float viewSize, float containerWidth, float containerHeight, Animator.AnimatorListener animatorListener) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f, 0f, 1f);
        Path path=new Path();
        float length=Math.min(containerHeight,containerWidth)-1.5f*margin;
        float radiusSub=length/4;
        float radius=length/2;
        // Length 600 gives radius 300, radiusSub 150 and height about 1.732*300 + 150 = 669.6.
        float height=(float) Math.tan(Math.toRadians(60)) * radius+radiusSub;
        // Halved, so later margin and viewSize terms use half the passed values.
        margin=margin/2;
        viewSize=viewSize/2;
        PointF center = new PointF(containerWidth / 2f, containerHeight/ 2f+margin);

        PointF startPoint=new PointF(center.x-radiusSub-margin,center.y-height/2-viewSize);

        PointF topLeftPoint=new PointF(startPoint.x,startPoint.y);

        // Mirrored about centre.x - margin, like every right-hand point below.
        PointF topRightPoint=new PointF(containerWidth-startPoint.x-margin*2,startPoint.y);

        PointF midLeftPoint=new PointF(center.x-radius-margin,startPoint.y+radiusSub);

        PointF midRightPoint=new PointF(containerWidth-midLeftPoint.x-margin*2,midLeftPoint.y);

        // The central dip sits level with the side points.
        PointF topPoint=new PointF(center.x-margin,midLeftPoint.y);

        // Since margin is already halved, 3*margin*2 is three of the passed margins above the
        // mirrored top.
        PointF endPoint=new PointF(center.x-margin,center.y*2-startPoint.y-3*margin*2);
        path.moveTo(midLeftPoint.x, midLeftPoint.y);
        path.lineTo(topLeftPoint.x, topLeftPoint.y);
        path.lineTo(topPoint.x, topPoint.y);
        path.lineTo(topRightPoint.x, topRightPoint.y);
        path.lineTo(midRightPoint.x, midRightPoint.y);
        path.lineTo(endPoint.x, endPoint.y);
        // Closing draws the last edge from the tip back up to the left side point.
        path.close();

         pathMeasure=new PathMeasure(path,true);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            float[] position = new float[2];

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = animation.getAnimatedFraction();

                for (int groupIndex = 0;groupIndex < viewLists.size();groupIndex++) {
                    List<View> viewList = viewLists.get(groupIndex);

                    for (int indexInGroup = 0;indexInGroup < viewList.size();indexInGroup ++) {
                        // Same slot spacing as BaseAnimation: (groupIndex*13 + indexInGroup +
                        // 1)/52 of the path, wrapped once past 1.
                        float progress = animatedValue + (groupIndex * 13 + (indexInGroup + 1)) / 52f;
                        progress = progress > 1 ? progress - 1 : progress;
                        pathMeasure.getPosTan(progress * pathMeasure.getLength(), position, null);

                        View view = viewList.get(indexInGroup);
                        view.bringToFront();
                        view.setTranslationX(position[0] - view.getLeft());
                        view.setTranslationY(position[1] - view.getTop());
                    }
                }
            }
        });
        animator.setDuration(3000);

        AnimatorSet completeAnimatorSet=new AnimatorSet();
        // The move step reads the same field, so it starts from each view's end-of-path slot.
        completeAnimatorSet.playSequentially(animator,createMoveAnimator(viewLists,pathMeasure,500));
        completeAnimatorSet.addListener(animatorListener);
        List<AnimatorSet> animSets=new ArrayList<>();
        animSets.add(completeAnimatorSet);
        return  new AnimatorSetHolder(animSets);
    }



}
