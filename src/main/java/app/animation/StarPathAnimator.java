/*
 * Moves every view around a five-pointed star drawn in one closed stroke, then plays the inherited
 * move animator for 500 ms. A single 3500 ms ValueAnimator drives all views; its listener places
 * each view at a fixed offset along the path and reads the measure field each frame. position2 is
 * one scratch buffer reused for every view.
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

public class StarPathAnimator extends BaseAnimation {
    private PathMeasure pathMeasure;
    private float[] position2 = new float[2];

    @Override
    public AnimatorSetHolder createAnimation(final List<List<View>> groups, float width, float height, float containerWidth, float containerHeight, Animator.AnimatorListener startListener) {
        // The listener reads the animated fraction, not these values, so views make one pass of
        // the loop over the duration.
        ValueAnimator animator = ValueAnimator.ofFloat(0.f, 1f, 0f, 1f);
        Path path = new Path();

        // The base is the shorter side less two view widths, and phi is the golden ratio used to
        // set the height of the upper side points.
        float baseLineLength = Math.min(containerHeight, containerWidth) - 2 * width;
        double phi = (Math.sqrt(5) + 1) / 2;
        PointF center = new PointF(containerWidth / 2, containerHeight / 2);

        // For a base of 800, innerPentLen is cos 9° * 400, about 395, which puts the bottom
        // corners about 395 below the centre and the top point 395 above it.
        float innerPentLen = (float) Math.cos(Math.toRadians(9)) * baseLineLength / 2;
        float offsetX = width / 2;
        float offsetY = height / 2;

        // corners of a five-pointed star centred in the container
        PointF p1 = new PointF(center.x - (float) Math.sin(Math.toRadians(36)) * baseLineLength / 2 - offsetX, center.y + innerPentLen - offsetY);
        PointF p2 = new PointF(containerWidth - p1.x - width, p1.y);
        PointF p3 = new PointF(center.x - offsetX, center.y - innerPentLen - offsetY);
        PointF p5 = new PointF(center.x - baseLineLength / 2 - offsetX, center.y - (float) (baseLineLength / phi * Math.sin(Math.toRadians(36)) / 2) - offsetY);
        PointF p4 = new PointF(containerWidth - p5.x - width, p5.y);

        // Visiting p1, p4, p5, p2 and p3 skips one corner each time, which draws the star; close
        // returns to p1.
        path.moveTo(p1.x, p1.y);
        path.lineTo(p4.x, p4.y);
        path.lineTo(p5.x, p5.y);
        path.lineTo(p2.x, p2.y);
        path.lineTo(p3.x, p3.y);
        path.close();

        pathMeasure = new PathMeasure(path, true);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = animation.getAnimatedFraction();
                for (int i = 0; i < groups.size(); i++) {
                    List<View> list = groups.get(i);

                    for (int j = 0; j < list.size(); j++) {
                        // View j of group i is (13i + j + 1)/52 of the path ahead; e.g. group 1,
                        // view 2 is 16/52 ahead, so at fraction 0.9 its progress is 0.9 + 0.308 -
                        // 1 = 0.208. A single subtraction keeps the progress within 0..1 as long
                        // as the offset is at most 52, i.e. up to four groups of 13.
                        float totalDistance = i * 13 + (j + 1);
                        float progress = value + totalDistance / 52f;

                        if (progress > 1f) {
                            progress -= 1f;
                        }

                        pathMeasure.getPosTan(pathMeasure.getLength() * progress, position2, null);

                        View v = list.get(j);
                        // Calling bringToFront each frame makes later views in the loop draw above
                        // earlier ones.
                        v.bringToFront();
                        v.setTranslationX(position2[0] - v.getLeft());
                        v.setTranslationY(position2[1] - v.getTop());
                    }
                }
            }
        });
        animator.setDuration(3500);
        Animator moveAnimator = createMoveAnimator(groups, pathMeasure, 500);

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(animator, moveAnimator);
        set.addListener(startListener);
        List<Animator> sets = new ArrayList<>();
        sets.add(set);
        return new AnimatorSetHolder(sets);
    }
}
