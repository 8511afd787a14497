/*
 * Builds a club outline from three 300-degree arcs, left, top and right, joined into one path that
 * ends with a line down to a stem point below the centre. It runs the views along that path for
 * 3000 ms, then back to their layout spots over 500 ms, in one sequential set carrying the
 * caller's listener.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ClubAnimation extends BaseAnimation{
    @Override
    public AnimatorSetHolder createAnimation(List<List<View>> viewLists, float margin, float viewSize, float containerWidth, float containerHeight, Animator.AnimatorListener animatorListener) {
        Path path=new Path();

        // With length 400, radius is 200 and radiusSub 100; each lobe's box is radius wide and
        // radius tall, a circle of diameter length/2.
        float length=Math.min(containerHeight,containerWidth)-2.5f*margin;
        float radius=length/2;
        float radiusSub=length/4;
        // Halved here, so every later use of margin and viewSize is half the passed value.
        margin=margin/2;
        viewSize=viewSize/2;
        PointF center = new PointF(containerWidth / 2f, containerHeight/ 2f+margin);

        PointF startPoint=new PointF(center.x-margin,center.y+radius-viewSize);
        // 描述第一圆，左侧的圆
        RectF oval1 = new RectF(center.x - radius - margin, center.y - radiusSub-viewSize, center.x - margin  , center.y + radiusSub -viewSize);

        // 顶部圆相对中心点的纵向偏移
        float topOffset=(float) (Math.sqrt(3.0) / 2.0 * radius + radiusSub);
        // 描述第二圆，顶部圆
        RectF oval2 = new RectF(center.x - radiusSub - margin, center.y - topOffset-viewSize, center.x + radiusSub -margin , center.y-topOffset-viewSize+radius);

        // 描述第三圆，右侧圆
        RectF oval3 = new RectF(oval1.right , oval1.top,  radius +oval1.right, oval1.bottom);
        // 添加弧线
        path.arcTo(oval1, 0, 300); // 从 0 度开始，顺时针 300 度
        // 描述第二圆
        path.arcTo(oval2,120 , 300); // 从 120 度开始，顺时针 300 度

        // 描述第三圆
        path.arcTo(oval3, -120, 300); // 从 -120 度开始，顺时针 300 度

        // 连接路径
        path.lineTo(startPoint.x, startPoint.y);
        // Not force-closed; the final line to startPoint ends the stroke.
        PathMeasure pathMeasure=new PathMeasure(path,false);
        ValueAnimator runInPathAnimator=createPathAnimator(viewLists, pathMeasure);
        runInPathAnimator.setDuration(3000);

        AnimatorSet completeAnimatorSet=new AnimatorSet();
        completeAnimatorSet.playSequentially(runInPathAnimator,createMoveAnimator(viewLists,pathMeasure,500));
        completeAnimatorSet.addListener(animatorListener);
        List<AnimatorSet> animSets=new ArrayList<>();
        animSets.add(completeAnimatorSet);
        return  new AnimatorSetHolder(animSets);
    }





}
