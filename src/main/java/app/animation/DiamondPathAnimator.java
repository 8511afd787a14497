/*
 * Traces a four-corner loop around the container, inset by one view size, and hands its measure to
 * the inherited path and move builders. Those two animations play in sequence for 2100 ms and then
 * 500 ms. computeRhombusPoints returns the corners in drawing order as top-left view positions,
 * and createAnimation joins them into a closed path.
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

public class DiamondPathAnimator extends BaseAnimation {

    private PointF[] computeRhombusPoints(float width, float height, float containerWidth, float containerHeight) {
        boolean isPortrait = containerHeight > containerWidth;
        // h spans the longer side and v the shorter, each less one view size. With a 1080 x 1920
        // container and 100 x 100 views, h = 1820, v = 980 and the centre is (540, 960), so p1 =
        // (540 - 490 - 50, 960 - 910 - 50) = (0, 0). Both branches reduce p1 to (0, 0), and the
        // other corners come out as p2 (0, 1820), p3 (980, 1820) and p4 (980, 0).
        float h = (isPortrait ? containerHeight : containerWidth)  - (isPortrait ? height : width);
        float v = (isPortrait ? containerWidth : containerHeight) - (isPortrait ? width : height);
        PointF center = new PointF(containerWidth / 2f, containerHeight / 2f);

        PointF p1;
        PointF p2;
        PointF p3;
        PointF p4;
        float offsetX = width / 2f;
        float offsetY = height / 2f;
        if (isPortrait) {
            p1 = new PointF(center.x - v / 2f - offsetX, center.y - h / 2f - offsetY);
        } else {
            p1 = new PointF(center.x - h / 2f - offsetX, center.y - v / 2f - offsetY);
        }
        p2 = new PointF(p1.x, center.y * 2 - p1.y - height);
        p4 = new PointF(center.x * 2 - p1.x - width, p1.y);
        p3 = new PointF(p4.x, p2.y);
        return new PointF[] {p1, p2, p3, p4};
    }

    @Override
    public AnimatorSetHolder createAnimation(List<List<View>> groups, float width, float height, float containerWidth, float containerHeight, Animator.AnimatorListener startListener) {
        Path path = new Path();
        PointF[] rhombusPoints = computeRhombusPoints(width, height, containerWidth, containerHeight);
        PointF p1 = rhombusPoints[0];
        path.moveTo(p1.x, p1.y);
        for (int i = 1; i < rhombusPoints.length; i += 1) {
            PointF p = rhombusPoints[i];
            path.lineTo(p.x, p.y);
        }

        // The closed flag adds the edge from p4 back to p1 to the measured length.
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
