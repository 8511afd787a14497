/*
 * Builds the animations that move a list of views to drop points. Each view i travels from its
 * current translation to points.get(i), expressed as a translation from the view's layout
 * position. animate() sets the stacking order and picks one of five effects: stagger whenever
 * isLeft is true, otherwise a random one. It adds a cancel listener that resets rotation and
 * scale. Each per-view animation carries a ReorderListener, which keeps the static activeCount
 * behind isAnimating() and restores stacking when the view ends. points needs at least as many
 * entries as views, and the spread and jitter effects also need a non-empty list.
 */
package app.animation;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CardAnimations
{
    /**
     * Static counter shared by all card animations; isAnimating is true while any ReorderListener
     * has run onAnimationStart without a matching onAnimationEnd.
     */
    private static int activeCount = 0;

    public static boolean isAnimating()
    {
        return activeCount > 0;
    }

    /**
     * For each view, three phases run in sequence: a 1000 ms swing in x between symmetric offsets
     * that shrink toward the ends of the list, then a 240 ms gather onto the middle view's
     * position, then a 500 ms move to the drop point with one full counterclockwise turn.
     */
    private static Animator createSpread(List<View> views, List<Point> points)
    {
        List<Animator> set = new ArrayList<>();
        // Example: 5 views give middle 2. View 0 has offset -2 and amplitude (2-2)=0. View 2
        // swings 2 * width * 0.275 = 0.55 widths each way, so the middle view swings widest.
        int middle = views.size() / 2;
        float xMiddle = views.get(middle).getX();
        float yMiddle = views.get(middle).getY();
        for (int i = 0; i < views.size(); ++i) {
            View view = views.get(i);
            Point dropPoint = points.get(i);
            // The drop point minus the layout position is the translation that places the view at
            // that point.
            float startX = dropPoint.x - view.getLeft();
            float startY = dropPoint.y - view.getTop();
            int offset = (i - middle);
            float spreadLeft = -(middle - Math.abs(offset)) * view.getWidth() * 0.275f;
            float spreadRight = (middle - Math.abs(offset)) * view.getWidth() * 0.275f;
            // getX() and getY() include translation, so the gather aims at where the middle view
            // is now, not at its layout position.
            float gatherX = xMiddle - view.getLeft();
            float gatherY = yMiddle - view.getTop();

            ObjectAnimator spread = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), spreadLeft, spreadRight);
            spread.setDuration(1000);

            // The gather starts from spreadRight because the spread phase ends there, so the view
            // does not jump.
            ObjectAnimator gatherXanim = ObjectAnimator.ofFloat(view, "translationX", spreadRight, gatherX);
            ObjectAnimator gatherYanim = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), gatherY);
            AnimatorSet gather = new AnimatorSet();
            gather.playTogether(gatherXanim, gatherYanim);
            gather.setDuration(240);

            ObjectAnimator poseX = ObjectAnimator.ofFloat(view, "translationX", gatherX, startX);
            ObjectAnimator poseY = ObjectAnimator.ofFloat(view, "translationY", gatherY, startY);
            ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", 0, -360);

            AnimatorSet pose = new AnimatorSet();
            pose.playTogether(poseX, poseY, rotation);
            pose.setDuration(500);

            AnimatorSet animation = new AnimatorSet();
            animation.playSequentially(spread, gather, pose);
            int index = i;
            // The listener sits on the whole sequence, so the view counts as animating through all
            // three phases.
            animation.addListener(new ReorderListener(views, index));

            set.add(animation);
        }

        AnimatorSet spread = new AnimatorSet();
        spread.playTogether(set);

        return spread;
    }

    /**
     * Moves each view along a cubic Bezier curve from its current translation to its drop
     * translation. The curve is sampled through PathMeasure at the animated fraction, and each
     * index starts 50 ms later than the one before.
     */
    private static Animator createArc(List<View> views, List<Point> points)
    {
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < views.size(); ++i) {
            View view = views.get(i);
            Point dropPoint = points.get(i);
            float startX = dropPoint.x - view.getLeft();
            float startY = dropPoint.y - view.getTop();

            Path path = new Path();
            path.moveTo(view.getTranslationX(), view.getTranslationY());
            // Example: from (0,0) to (100,200) the control points come out as (50,400) and
            // (50,-100). The first lies past the target in y, and the second lies beyond the start
            // by half the y distance.
            float c1x = view.getTranslationX() + (startX - view.getTranslationX())/2;
            float c1y = startY - (view.getTranslationY() - startY);
            float c2x = startX - (startX - view.getTranslationX())/2;
            float c2y = view.getTranslationY() + (view.getTranslationY() - startY)/2;
            path.cubicTo(c1x, c1y, c2x, c2y, startX, startY);

            PathMeasure pathMeasure = new PathMeasure(path, false);
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
            {
                // This buffer is reused for each frame's position instead of allocating an array
                // per update.
                float[] position = new float[2];

                @Override
                public void onAnimationUpdate(ValueAnimator animation)
                {
                    float value = animation.getAnimatedFraction();
                    // Multiplying the fraction by the total length picks the point at that share
                    // of the arc length. With the linear interpolator, the speed along the curve
                    // stays even.
                    pathMeasure.getPosTan(pathMeasure.getLength() * value, position, null);
                    view.setTranslationX(position[0]);
                    view.setTranslationY(position[1]);
                }
            });

            animator.addListener(new ReorderListener(views, i));
            animator.setDuration(800);
            animator.setStartDelay(i * 50);
            animator.setInterpolator(new LinearInterpolator());
            animators.add(animator);
        }

        AnimatorSet spread = new AnimatorSet();
        spread.playTogether(animators);
        return spread;
    }

    /**
     * Only rotation and scale are reset; translations stay wherever the cancel left them.
     */
    static void resetViews(List<View> views)
    {
        clearTransforms(views);
    }

    private static void clearTransforms(List<View> views)
    {
        for (View view : views) {
            view.setRotation(0.0f);
            view.setScaleX(1);
            view.setScaleY(1);
        }
    }

    /**
     * Each view passes through a random point around the middle view, up to three view widths off
     * on each axis, before reaching its drop point. The whole move takes 800 ms.
     */
    private static Animator createJitter(List<View> views, List<Point> points)
    {
        List<Animator> set = new ArrayList<>();
        Random random = new Random();
        int middle = views.size() / 2;
        float xMiddle = views.get(middle).getX();
        float yMiddle = views.get(middle).getY();

        for (int i = 0; i < views.size(); ++i) {
            View view = views.get(i);
            Point dropPoint = points.get(i);
            float startX = dropPoint.x - view.getLeft();
            float startY = dropPoint.y - view.getTop();
            // A random sign times a fraction in [0, 1) times 3 widths puts each offset in (-3w,
            // 3w). The y offset is scaled by the width too.
            float jitterX = (random.nextBoolean() ? 1 : -1) * view.getWidth() * random.nextFloat() * 3;
            float jitterY = (random.nextBoolean() ? 1 : -1) * view.getWidth() * random.nextFloat() * 3;
            float gatherX = xMiddle - view.getLeft() + jitterX;
            float gatherY = yMiddle - view.getTop() + jitterY;

            ObjectAnimator gatherXanim = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), gatherX, startX);
            ObjectAnimator gatherYanim = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), gatherY, startY);
            // The listener sits on the y animator only, so each view is counted once.
            gatherYanim.addListener(new ReorderListener(views, i));
            AnimatorSet gather = new AnimatorSet();
            gather.playTogether(gatherXanim, gatherYanim);
            gather.setDuration(800);
            set.add(gather);
        }

        AnimatorSet spread = new AnimatorSet();
        spread.playTogether(set);

        return spread;
    }

    public static Animator animate(List<View> views, List<Point> points, boolean  isLeft)
    {
        // Views are brought to front from last to first, which leaves the first view on top while
        // they move.
        for (int i = views.size() - 1; i >= 0; --i) {
            views.get(i).bringToFront();
        }

        Effect effectRandom = randomEffect();
        // isLeft always selects the stagger effect. Otherwise each of the five effects is equally
        // likely.
        Effect effect = isLeft ? Effect.B : effectRandom;
        Animator animator = null;

        switch (effect) {

            case A:
                animator = createPulse(views, points);
                break;
            case B:
                animator = createStagger(views, points);
                break;
            case C:
                animator = createJitter(views, points);
                break;
            case D:
                animator = createSpread(views, points);
                break;
            case E:
                animator = createArc(views, points);
                break;
        }

        if (animator != null) {
            // On cancel, the views get rotation and scale reset, so a half-finished spin or pulse
            // does not stay visible.
            animator.addListener(new AnimatorListenerAdapter()
            {
                @Override
                public void onAnimationCancel(Animator animation)
                {
                    resetViews(views);
                }

            });
        }

        return animator;
    }

    /**
     * A straight-line move to each drop translation over 800 ms, with each view starting 50 ms
     * after the previous one. Example: the view at index 3 starts at 150 ms.
     */
    private static Animator createStagger(List<View> views, List<Point> points)
    {
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < views.size(); ++i) {
            View view = views.get(i);
            Point dropPoint = points.get(i);
            float startX = dropPoint.x - view.getLeft();
            float startY = dropPoint.y - view.getTop();

            ObjectAnimator xAnimator = ObjectAnimator.ofFloat(view, "translationX",
                    view.getTranslationX(), startX);
            ObjectAnimator yAnimator = ObjectAnimator.ofFloat(view, "translationY",
                    view.getTranslationY(), startY);
            yAnimator.addListener(new ReorderListener(views, i));

            AnimatorSet animator = new AnimatorSet();
            animator.playTogether(xAnimator, yAnimator);
            animator.setDuration(800);
            animator.setStartDelay(i * 50);
            animators.add(animator);
        }

        AnimatorSet spread = new AnimatorSet();
        spread.playTogether(animators);

        return spread;
    }

    /**
     * For each view: a 300 ms scale up to 1.4 and back, then an 80 ms pause, then a 300 ms move to
     * the drop translation with one full counterclockwise turn. Views start 40 ms apart.
     */
    private static Animator createPulse(List<View> views, List<Point> points)
    {
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < views.size(); ++i) {
            View view = views.get(i);
            Point dropPoint = points.get(i);
            float startX = dropPoint.x - view.getLeft();
            float startY = dropPoint.y - view.getTop();

            ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(
                    view,
                    PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.4f, 1.0f),
                    PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.4f, 1.0f));
            pulse.setDuration(300);

            ObjectAnimator spin = ObjectAnimator.ofFloat(view, "rotation", 0, -360);

            ObjectAnimator move = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat("translationX", view.getTranslationX(), startX),
                    PropertyValuesHolder.ofFloat("translationY", view.getTranslationY(), startY));

            AnimatorSet spinAndMove = new AnimatorSet();
            spinAndMove.playTogether(spin, move);
            spinAndMove.setStartDelay(80);
            spinAndMove.setDuration(300);

            AnimatorSet animator = new AnimatorSet();
            animator.setStartDelay(i * 40);
            // The listener sits on the sequence, so the count covers both the pulse and the move.
            animator.addListener(new ReorderListener(views, i));
            animator.playSequentially(pulse, spinAndMove);

            animators.add(animator);
        }

        AnimatorSet spread = new AnimatorSet();
        spread.playTogether(animators);

        return spread;
    }

    private static Effect randomEffect()
    {
        Effect[] values = Effect.values();
        // Picks uniformly among all Effect constants.
        int index = new Random().nextInt(values.length);

        return values[index];
    }

    public enum Effect
    {
        A,// Pulse
        B,// Stagger
        C,// Jitter
        D,// Spread
        E
        // Arc
    }

    /**
     * Counts active animations and re-stacks the later views once a view's animation ends.
     */
    static class ReorderListener
            extends AnimatorListenerAdapter
    {

        private List<View> views;
        private int index;

        public ReorderListener(List<View> views, int index)
        {
            this.views = views;
            this.index = index;
        }

        @Override
        public void onAnimationStart(Animator animation)
        {
            // Each start must be matched by an end before isAnimating() returns to false.
            activeCount++;
        }

        @Override
        public void onAnimationEnd(Animator animation)
        {
            activeCount--;
            // Brings the views after index to front, last one first. They end above the finished
            // view, with index+1 topmost.
            for (int i = views.size() - 1; i > index; i--) {
                views.get(i).bringToFront();
            }
        }
    }
}
