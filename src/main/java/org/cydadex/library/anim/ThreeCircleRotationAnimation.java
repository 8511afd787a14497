/*
 * Builds a three-ring card animation. Each of the first three rows moves out from its layout spot,
 * snaps to one shared spot with a pivot below it so each card's start rotation fans the row around
 * that pivot, spins, then slides off-screen. `genAnimation` computes three ring centres forming an
 * equilateral triangle around the screen centre and passes them, with exit offsets and spin
 * directions, to `showCardRotationAnimation`, which returns one sequential set per card. The last
 * row is not animated here; the first card's listener scales it to zero.
 */
package org.cydadex.library.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.PointF;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 三环旋转
 */
public class ThreeCircleRotationAnimation extends BaseCardsAnimation {

    @SuppressWarnings("unchecked")
    private <T extends View> List<AnimatorSet> showCardRotationAnimation(List<List<T>> rowList,
                                                                         float r, List<PointF> centers,
                                                                         List<PointF> startPoints,
                                                                         List<Integer> delayOffsets,
                                                                         long offset, Animator.AnimatorListener listener) {
        List<AnimatorSet> animatorList = new ArrayList<>();
        // Loops over every row but the last, so `rowList` may hold at most four rows, one more
        // than the three entries in each position list.
        for (int i = 0; i < rowList.size() - 1; i++) {
            List<T> cardViews = rowList.get(i);
            final PointF center = centers.get(i);
            final PointF startPoint = startPoints.get(i);
            final Integer delayOffset = delayOffsets.get(i);

            long rowOffset = i * offset;

            List<AnimatorSet> rowAnimSet = new ArrayList<>();
            final View cardView = cardViews.get(0);
            // `start` is computed from the first card only; it is the translation that puts that
            // card's bottom-centre on the ring centre.
            PointF start = new PointF(center.x - cardView.getWidth() / 2 - cardView.getLeft(),
                    center.y - cardView.getHeight() - cardView.getTop());
            //结束点坐标
            PointF end = new PointF(start.x + FourCircleRotationAnimation.getX(r, 360),
                    start.y + FourCircleRotationAnimation.getY(r, 360));

            for (int k = 0; k < cardViews.size(); k++) {
                final View cardViewRotation = cardViews.get(k);
                // Integer division happens before the float conversion: 12 cards give 30, 60, …
                // 360 degrees, while 7 cards give 51 for the first.
                float deltaAngle = (k + 1) * 360 / cardViews.size();

                float dx = FourCircleRotationAnimation.getX(r, deltaAngle);
                float dy = FourCircleRotationAnimation.getY(r, deltaAngle);
                PointF point = new PointF(start.x + dx, start.y + dy);

                //rotation around 点
                float transX = point.x;
                float transY = point.y;

                final ObjectAnimator moveAnimator = ObjectAnimator.ofPropertyValuesHolder(
                        cardViewRotation,
                        PropertyValuesHolder.ofFloat("translationX", 0, transX),
                        PropertyValuesHolder.ofFloat("translationY", 0, transY));
                moveAnimator.setStartDelay(rowOffset + k * 20);
                moveAnimator.setDuration(500);

                // On start this turns the card to `deltaAngle`. On end it snaps the card to `end`
                // and lowers the pivot, so each angle places a card at its own spot around that
                // one point.
                moveAnimator.addListener(new CardRotationListener(cardViewRotation, i, k,
                        rowList, cardViewRotation, deltaAngle, end));

                // Spins 900 degrees (two and a half turns) beyond the fan angle; the top ring's -1
                // reverses the direction.
                ObjectAnimator rotationAni = ObjectAnimator
                        .ofFloat(cardViewRotation, "rotation", deltaAngle, deltaAngle + delayOffset * 2 * 450);
                rotationAni.setDuration(2500);
                // Later rows and later cards start sooner: row 0, card 0 waits 540 ms, while row
                // 2, card 11 waits 120 ms.
                rotationAni.setStartDelay(300 - rowOffset + (12 - k) * 20);

                //旋转之后,移出屏幕
                ObjectAnimator moveAnimatorBack = ObjectAnimator.ofPropertyValuesHolder(cardViewRotation,
                        PropertyValuesHolder.ofFloat("translationX", transX + startPoint.x),
                        PropertyValuesHolder.ofFloat("translationY", transY + startPoint.y));
                // The exit move uses single-value holders, so it starts from wherever the card is
                // at that moment and heads off by `startPoint`.
                moveAnimatorBack.setDuration(1000);

                final AnimatorSet singleAnim = new AnimatorSet();
                singleAnim.playSequentially(moveAnimator, rotationAni, moveAnimatorBack);

                // The caller's listener goes only on the last card of the last animated row.
                if (k == cardViews.size() - 1 && i == rowList.size() - 2 && listener != null) {
                    singleAnim.addListener(listener);
                }
                rowAnimSet.add(singleAnim);
            }
            animatorList.addAll(rowAnimSet);
        }
        return animatorList;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> CardAnimator genAnimation(final List<List<T>> rowList, float cardViewWidth,
                                                      float cardViewHeight,
                                                      float screenWidth,
                                                      float screenHeight, Animator.AnimatorListener listener) {
        // Same value as the pivot drop in `CardRotationListener`: a third of the card width.
        float rotationRadius = 4 * cardViewWidth / 12f;

        float centerRadius = rotationRadius + cardViewHeight + cardViewWidth * (0.25f / 6);

        float centerX = screenWidth / 2;
        float centerY = screenHeight / 2;
        //中心点
        float center1DeltaX = (float) (Math.tan(Math.toRadians(30)) * centerRadius);
        // The left and right centres are 2·`centerRadius` apart, and each lies `centerRadius`/cos
        // 30° from the screen centre, as does the top one. The three centres therefore form an
        // equilateral triangle with side 2·`centerRadius`.
        float center1DeltaY = (float) (centerRadius / Math.cos(Math.toRadians(30)));

        PointF topCenterPos = new PointF(centerX, centerY - center1DeltaY);
        PointF leftCenterPos = new PointF(centerX - centerRadius, centerY + center1DeltaX);
        PointF rightCenterPos = new PointF(centerX + centerRadius, centerY + center1DeltaX);

        List<PointF> centerPositionList =
                Arrays.asList(leftCenterPos, rightCenterPos, topCenterPos);

        //start 位置
        PointF startLeftPoint = new PointF(-screenWidth, 0);
        PointF startRightPoint = new PointF(screenWidth, 0);
        PointF startTopPoint = new PointF(0, -screenHeight);
        // Exit offsets of one screen size, listed in the same order as the centres, push the left
        // ring off the left edge, the right ring off the right and the top ring off the top.
        List<PointF> startPointList = Arrays.asList(startLeftPoint, startRightPoint, startTopPoint);

        // Spin direction per ring: left and right turn with positive rotation, the top ring with
        // negative.
        List<Integer> deltaAngleList = Arrays.asList(1, 1, -1);
        // Rings use radius `rotationRadius` plus half the card height, and successive rows start
        // 100 ms apart.
        List<AnimatorSet> animatorList = showCardRotationAnimation(rowList, rotationRadius + cardViewHeight / 2,
                centerPositionList, startPointList, deltaAngleList, 100, listener);

        CardAnimator animator = new CardAnimator(animatorList);

        return animator;
    }
}
