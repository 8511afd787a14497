/*
 * Moves cards around a square path centred on the screen. genAnimation works out the square's
 * corners from the screen and card sizes and measures the closed path. It then chains a 2100 ms
 * path animator and a reset animator, both taken from the base class for the same cards and path.
 * The sequential set goes back inside a CardAnimator.
 */
package org.cydadex.library.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SquareAnimation extends BaseCardsAnimation {

    private float[] point = new float[2];
    private PathMeasure mPathMeasure;

    // create the animation object
    @Override
    public <T extends View> CardAnimator genAnimation(final List<List<T>> lists, float cardWidth, float cardHeight,
                                                  float SCREEN_WIDTH, float SCREEN_HEIGHT, Animator.AnimatorListener animatorListener) {

        // draw the path of animation
        Path path = new Path();
        // Half the square's side, measured between card centres. With a 1080 × 1920 screen and
        // cardWidth 200, edge is (1080 - 500) / 2 = 290, so the centres lie 290 pixels either side
        // of the screen centre.
        float edge = (Math.min(SCREEN_HEIGHT, SCREEN_WIDTH) - cardWidth * (2 + 0.5f)) / 2; // the length of square edge
        // offset for locating the square
        float start_y = SCREEN_HEIGHT / 2 + cardWidth * 0.5f;// start point's y, 起始点上卡牌中心点的y坐标
        float start_x = (SCREEN_WIDTH / 2.0f);// start point's x, 起始点上卡牌中心点的x坐标
        // Corners are top-left card coordinates, and one works out to (W/2 - edge - cardWidth/2,
        // H/2 - edge - cardHeight/2). The other corners mirror it across the screen centre, so the
        // card centres form a square centred on the screen.
        PointF one = new PointF(start_x - edge - cardWidth / 2, start_y - edge - cardHeight / 2 - cardWidth / 2);

        PointF two = new PointF(SCREEN_WIDTH - one.x - cardWidth, one.y);

        PointF three = new PointF(one.x, SCREEN_HEIGHT - one.y - cardHeight);

        PointF four = new PointF(two.x, three.y);
        // The path runs bottom-left, top-left, top-right, bottom-right and back to the start,
        // which is clockwise on screen.
        path.moveTo(three.x, three.y);
        path.lineTo(one.x, one.y);
        path.lineTo(two.x, two.y);
        path.lineTo(four.x, four.y);
        path.close();

        // forceClosed true keeps the closing edge in the measured length.
        PathMeasure pathMeasure = new PathMeasure(path, true);

        ValueAnimator animator = getPathAnimator(lists, pathMeasure);
        animator.setDuration(2100);

        // define start point and end point
        ValueAnimator animator2 = getPathResetAnimator(lists, pathMeasure, 500);


        AnimatorSet animatorSet = new AnimatorSet();

        // sequential execution
        animatorSet.playSequentially(animator, animator2);

        animatorSet.addListener(animatorListener);
        List<AnimatorSet> animatorSetList = new ArrayList<>();
        animatorSetList.add(animatorSet);

        return new CardAnimator(animatorSetList);
    }
}
