/*
 * Builds a closed zig-zag outline from seven points derived from the container and view sizes,
 * measures it, and passes the measure to the inherited path and move builders. The 2100 ms path
 * animation and the 500 ms move animation play one after the other inside one set, which carries
 * the start listener and is returned as the holder's only entry.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class BoltPathAnimator extends BaseAnimation {

    @Override
    public AnimatorSetHolder createAnimation(List<List<View>> groups, float width, float height, float containerWidth, float containerHeight, Animator.AnimatorListener startListener) {
        Path path = new Path();
        // The base is the shorter container side less one and a half view widths; e.g. a 1000 x
        // 1600 container with 100-px views gives 850, so innerWidth is 212.5 and outerWidth 425.
        float baseLineLength = Math.min(containerHeight, containerWidth) - 3 * width / 2;
        float innerWidth = baseLineLength / 4;
        float outerWidth = baseLineLength / 2;
        // With those numbers innerHeight is 425 * tan 60° (about 736) plus 212.5, about 948.6.
        float innerHeight = (float) Math.tan(Math.toRadians(60)) * outerWidth;
        innerHeight += innerWidth;

        float offsetY = 1 * width;
        PointF o = new PointF(containerWidth / 2, containerHeight / 2 - offsetY);
        float offsetX = width / 2;
        PointF p1 = new PointF(o.x - innerWidth - offsetX, o.y + innerHeight / 2 - height / 2);
        // p2 and p4 mirror p1 and p3 across the vertical centre line, and subtracting width keeps
        // a view's top-left corner symmetric.
        PointF p2 = new PointF(containerWidth - p1.x - width, p1.y);
        PointF p3 = new PointF(o.x - outerWidth - offsetX, p1.y - innerWidth);
        PointF p4 = new PointF(containerWidth - p3.x - width, p3.y);
        PointF p5 = new PointF(o.x - offsetX, p3.y);
        PointF p6 = new PointF(p5.x, o.y * 2 - p1.y);

        PointF p7 = new PointF(p5.x, p5.y + baseLineLength / 3);

        path.moveTo(p7.x, p7.y);
        path.lineTo(p5.x, p5.y);
        path.lineTo(p1.x, p1.y);
        path.lineTo(p3.x, p3.y);
        path.lineTo(p6.x, p6.y);
        path.lineTo(p4.x, p4.y);
        path.lineTo(p2.x, p2.y);
        path.lineTo(p5.x, p5.y);
        path.close();

        // Passing true makes the measured length include the closing segment back to p7.
        PathMeasure pathMeasure = new PathMeasure(path, true);

        Animator animator = createPathAnimator(groups, pathMeasure);
        animator.setDuration(2100);

        Animator moveAnimator = createMoveAnimator(groups, pathMeasure, 500);

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(animator, moveAnimator);
        set.addListener(startListener);
        List<Animator> sets = new ArrayList<>();
        sets.add(set);
        return new AnimatorSetHolder(sets);
    }
}
