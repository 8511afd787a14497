/*
 * Runs the views twice round a circle that spans the smaller container side less both margins,
 * then returns them to their layout spots over 500 ms. Both steps play in one sequential
 * AnimatorSet that carries the caller's listener and is wrapped in a holder.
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

public class CircleAnimation extends BaseAnimation{
    @Override
    public AnimatorSetHolder createAnimation(List<List<View>> viewLists, float margin, float viewSize, float containerWidth, float containerHeight, Animator.AnimatorListener animatorListener) {
        Path path=new Path();
        float length=Math.min(containerHeight,containerWidth)-margin*2;
        float radius=length/2;
        // With a 1000x800 container and margin 40, length is 720, radius 360 and the centre (480,
        // 360).
        PointF center = new PointF(containerWidth / 2f - margin / 2, containerHeight/ 2f - margin);
        Path.Direction cdirection=Path.Direction.CCW;//圆的路径方向

        // 描述圆形路径，设置圆心和半径
        path.addCircle(center.x, center.y, radius, cdirection);
        PathMeasure pathMeasure=new PathMeasure(path,true);

        ValueAnimator runInPathAnimator=createPathAnimator(viewLists, pathMeasure);
        runInPathAnimator.setDuration(1000);
        // One repeat plays the 1000 ms lap twice, 2000 ms before the 500 ms return.
        runInPathAnimator.setRepeatCount(1);

        AnimatorSet completeAnimatorSet=new AnimatorSet();
        completeAnimatorSet.playSequentially(runInPathAnimator,createMoveAnimator(viewLists,pathMeasure,500));
        completeAnimatorSet.addListener(animatorListener);
        List<AnimatorSet> animSets=new ArrayList<>();
        animSets.add(completeAnimatorSet);
        return  new AnimatorSetHolder(animSets);
    }
}
