/*
 * Flies a list of card views to target spots, where positions.get(i) is the left/top the i-th view
 * should reach. getAnimator stacks the views, picks one of five styles at random (or the straight
 * slide on request), and returns one AnimatorSet playing a per-view animator for each card
 * together. Every style animates translation, so the target is reached as layout position plus
 * translation. Each per-view animator carries a GatherListener that raises a static counter on
 * start and lowers it on end, which isAnimationRunning reads. The listener's end also restacks the
 * later views.
 */
package com.raldarel.spider.anim;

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

/**
 * 收集卡牌时的动画效果
 */
public class GatherAnimationHelper {
    //正在执行的动画数量计数
    private static int animatingCount = 0;

    //先缩放跳动，再旋转着移动到位置
    private static Animator createPulseRotate(List<View> views, List<Point> positions) {
        List<Animator> animatorList = new ArrayList<>();

        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            Point position = positions.get(i);
            // dx and dy are translations, not absolute coordinates. With getLeft()=50 and
            // position.x=300, the view ends at translationX 250, so its left edge lands at 300.
            float dx = position.x - view.getLeft();
            float dy = position.y - view.getTop();

            // The scale pulses 1.0→1.4→1.0 over 300 ms before any movement starts.
            Animator animatorScale = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.4f, 1.0f),
                    PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.4f, 1.0f));
            animatorScale.setDuration(300);

            ObjectAnimator animatorRotate = ObjectAnimator.ofFloat(view, "rotation", 0.0f, -360.0f);


            // The move starts from the current translation, so a view that is already offset does
            // not jump back first.
            ObjectAnimator animatorMove = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("translationX", view.getTranslationX(), dx),
                    PropertyValuesHolder.ofFloat("translationY", view.getTranslationY(), dy));

            AnimatorSet animatorSet1 = new AnimatorSet();
            animatorSet1.playTogether(animatorRotate, animatorMove);
            // Spin and move begin 80 ms after the pulse ends and run 300 ms together. The per-view
            // sets are staggered 40 ms per index, so the view at i=4 waits 160 ms.
            animatorSet1.setStartDelay(80);
            animatorSet1.setDuration(300);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setStartDelay(i * 40);
            // The listener sits on the whole per-view sequence, so the count spans both the pulse
            // and the move.
            animatorSet.addListener(new GatherListener(views, i));
            animatorSet.playSequentially(animatorScale, animatorSet1);

            animatorList.add(animatorSet);
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);

        return animatorSet;
    }

    //直线运动
    private static Animator createLinearSlide(List<View> views, List<Point> positions) {
        List<Animator> animatorList = new ArrayList<>();

        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            Point position = positions.get(i);
            float dx = position.x - view.getLeft();
            float dy = position.y - view.getTop();

            ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), dx);
            Animator animatorY = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), dy);
            // The listener is only on the y animator, so each view is counted once and not twice.
            animatorY.addListener(new GatherListener(views, i));

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animatorX, animatorY);
            // Each view takes 800 ms, staggered 50 ms per index.
            animatorSet.setDuration(800);
            animatorSet.setStartDelay(i * 50);

            animatorList.add(animatorSet);
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);

        return animatorSet;
    }

    //随机散落开，再统一回到位置
    private static Animator createRandomScatter(List<View> views, List<Point> positions) {
        List<Animator> animatorList = new ArrayList<>();
        Random random = new Random();
        // The middle view (index size/2) is the scatter centre. An empty list has no element 0, so
        // get throws IndexOutOfBoundsException here.
        View centerView = views.get(views.size() / 2);
        float cx = centerView.getX(), cy = centerView.getY();

        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            Point position = positions.get(i);
            float dx = position.x - view.getLeft();
            float dy = position.y - view.getTop();

            // 随机偏移范围 [-3*宽度, 3*宽度]
            float offsetX = (random.nextBoolean() ? 1 : -1) *
                    view.getWidth() * random.nextFloat() * 3.0f;

            float offsetY = (random.nextBoolean() ? 1 : -1) *
                    view.getWidth() * random.nextFloat() * 3.0f;

            //中间的散落点：中心附近加上随机偏移
            float rx = cx - view.getLeft() + offsetX, ry = cy - view.getTop() + offsetY;
            // Three keyframes run evenly over 800 ms: current translation → scatter point →
            // target. All views start at once.
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), rx, dx);
            Animator animatorY = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), ry, dy);
            animatorY.addListener(new GatherListener(views, i));

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setDuration(800);

            animatorList.add(animatorSet);
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);

        return animatorSet;
    }

    //水平展开成扇形，再经过中间、垂直展开，最后回到位置
    private static Animator createWaveFan(List<View> views, List<Point> positions) {
        List<Animator> animatorList = new ArrayList<>();
        int mid = views.size() / 2;
        View centerView = views.get(mid);
        float cx = centerView.getX(), cy = centerView.getY();

        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            Point position = positions.get(i);
            float dx = position.x - view.getLeft();
            float dy = position.y - view.getTop();
            // The swing is larger the closer a view is to the middle. With 7 views, mid=3: views 0
            // and 6 stay at 0, while view 3 with w=100 swings to -82.5 and then +82.5.
            float tx = -(mid - Math.abs(i - mid)) * view.getWidth() * 0.275f;
            float tx2 = (mid - Math.abs(i - mid)) * view.getWidth() * 0.275f;
            // cdx and cdy are the translation that puts this view on the middle view's current
            // spot.
            float cdx = cx - view.getLeft(), cdy = cy - view.getTop();

            AnimatorSet animatorSet = new AnimatorSet();
            //先展开
            ObjectAnimator mAnimatorUnfold = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), tx, tx2);
            mAnimatorUnfold.setDuration(1000);

            //再水平收起，同时垂直展开
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "translationX", tx2, cdx);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), cdy);
            AnimatorSet animatorSet1 = new AnimatorSet();
            animatorSet1.playTogether(animatorX, animatorY);
            animatorSet1.setDuration(240);

            //然后再收起
            ObjectAnimator animatorX2 = ObjectAnimator.ofFloat(view, "translationX", cdx, dx);
            ObjectAnimator animatorY2 = ObjectAnimator.ofFloat(view, "translationY", cdy, dy);
            ObjectAnimator animatorRotate = ObjectAnimator.ofFloat(view, "rotation", 0.0f, -360.0f);
            AnimatorSet animatorSet2 = new AnimatorSet();
            animatorSet2.playTogether(animatorX2, animatorY2, animatorRotate);
            animatorSet2.setDuration(500);

            // The phases run back to back: 1000 ms unfold, 240 ms to the centre, then 500 ms to
            // the target while spinning a full turn. That is 1740 ms per view, with no stagger.
            animatorSet.playSequentially(mAnimatorUnfold, animatorSet1, animatorSet2);
            animatorSet.addListener(new GatherListener(views, i));

            animatorList.add(animatorSet);
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);

        return animatorSet;
    }

    private static Animator createArcCurve(List<View> views, List<Point> positions) {
        List<Animator> animatorList = new ArrayList<>();

        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            Point position = positions.get(i);
            float dx = position.x - view.getLeft();
            float dy = position.y - view.getTop();

            // 创建贝塞尔曲线路径
            Path path = new Path();
            // The path lies in translation space, from the current translation to (dx, dy).
            path.moveTo(view.getTranslationX(), view.getTranslationY());

            // 生成控制点（两个方向相反的弧线）
            float control1X = view.getTranslationX() +
                    (dx - view.getTranslationX()) / 2;
            float control1Y = dy - (view.getTranslationY() - dy);

            float control2X = dx - (dx - view.getTranslationX()) / 2;
            float control2Y = view.getTranslationY() +
                    (view.getTranslationY() - dy) / 2;

            path.cubicTo(control1X, control1Y,
                    control2X, control2Y,
                    dx, dy);

            // 沿路径动画
            PathMeasure pathMeasure = new PathMeasure(path, false);
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                // getPosTan writes into this buffer every frame, so it is reused instead of
                // reallocated.
                float[] pos = new float[2];

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = animation.getAnimatedFraction();
                    pathMeasure.getPosTan(pathMeasure.getLength() * fraction, pos, null);
                    view.setTranslationX(pos[0]);
                    view.setTranslationY(pos[1]);
                }
            });
            // The listener is on this ValueAnimator, and each view is staggered 50 ms per index.
            animator.addListener(new GatherListener(views, i));
            animator.setDuration(800);
            animator.setStartDelay(i * 50);
            animator.setInterpolator(new LinearInterpolator());

            animatorList.add(animator);
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);

        return animatorSet;
    }

    public static Animator getAnimator(List<View> views, List<Point> positions) {
        // Defaults to a randomly chosen style.
        return getAnimator(views, positions, false);
    }

    private static GatherAnimType randomAnim(){
        GatherAnimType[] animTypes = GatherAnimType.values();
        Random random = new Random();

        // nextInt over values() makes each of the five styles equally likely.
        return animTypes[random.nextInt(animTypes.length)];
    }

    /**
     * Undoes the rotation and scale that the pulse-rotate and wave-fan styles can leave half done.
     * Translation is left as it is.
     */
    private static void reset(List<View> views){
        for(View v : views){
            v.setRotation(0);
            v.setScaleX(1.0f);
            v.setScaleY(1.0f);
        }
    }

    public static Animator getAnimator(List<View> views, List<Point> positions, boolean onlyLinearSlide) {
        //首先调整views的z-order
        for(int i = views.size() - 1; i >= 0; i--){
            View view = views.get(i);
            view.bringToFront();
        }

        Animator animator = null;
        // A random style is always drawn first, then replaced when onlyLinearSlide is set.
        GatherAnimType animType = randomAnim();
        if(onlyLinearSlide)
            animType = GatherAnimType.LINEAR_SLIDE;

        switch (animType) {
            case PULSE_ROTATE:
                animator = createPulseRotate(views, positions);
                break;
            case LINEAR_SLIDE:
                animator = createLinearSlide(views, positions);
                break;
            case RANDOM_SCATTER:
                animator = createRandomScatter(views, positions);
                break;
            case WAVE_FAN:
                animator = createWaveFan(views, positions);
                break;
            case ARC_CURVE:
                animator = createArcCurve(views, positions);
                break;
            default:
                break;
        }

        if(animator != null){
            // This runs only on cancel. Rotation and scale go back to neutral so a half-spun card
            // is not left tilted, while translations stay where the cancel stopped them.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    reset(views);
                }
            });
        }

        return animator;
    }

    public static boolean isAnimationRunning(){
        // True while any per-view animator has started but not yet ended. The counter is static,
        // so gathers that overlap add up.
        return animatingCount > 0;
    }

    public enum GatherAnimType {
        PULSE_ROTATE,       // 先缩放跳动，再旋转着移动到位置
        LINEAR_SLIDE,       // 直线运动
        RANDOM_SCATTER,     // 散落开后回到位置
        WAVE_FAN,           // 水平展开成扇形，再经过中间、垂直展开，最后回到位置
        ARC_CURVE,          // 弧形飞入
    }

    static class GatherListener extends AnimatorListenerAdapter {
        private List<View> views;
        private int index;  //更改其后面元素的z-order

        public GatherListener(List<View> views, int index) {
            this.views = views;
            this.index = index;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // This balances the increment in onAnimationStart.
            animatingCount--;

            //调整z-order
            for (int i = views.size() - 1; i > index; i--) {
                views.get(i).bringToFront();
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
            animatingCount++;
        }
    }
}
