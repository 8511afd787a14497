/*
 * Moves the cards around a closed spade-shaped polygon sized from the shorter screen side, then
 * restores them. The outline is traced into a Path and measured, then handed to getPathAnimator
 * for a 2100 ms run and to getPathResetAnimator with 500, both played in one AnimatorSet that
 * carries finishListener.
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

public class SpadeAnimation extends BaseCardsAnimation {

    @Override
    public <T extends View> CardAnimator genAnimation(List<List<T>> cardListList, final float cardW, final float cardH, float screenWidth, float screenHeight, Animator.AnimatorListener finishListener) {
        Path path = new Path();

        // With a 1080x1920 screen and cardW 100, totalHeight is 930, the two vertical steps are
        // 232.5 and 465, and centerToDownVSpace is tan 60° * 465 + 232.5 ≈ 1038.
        final float totalHeight = Math.min(screenHeight, screenWidth) - cardW * 1.5f;
        final float upToCenterVSpace = totalHeight / 4;
        final float uToCenterVSpace = totalHeight / 2;

        final float centerToDownVSpace = (float) Math.tan(Math.toRadians(60)) * uToCenterVSpace + upToCenterVSpace;

        final PointF center = new PointF(screenWidth / 2, screenHeight / 2 - 1 * cardW);
        final PointF leftMost = new PointF(center.x - upToCenterVSpace - cardW / 2, center.y + centerToDownVSpace / 2 - cardH / 2);
        // Right-hand points mirror the left ones: x + cardW = screenWidth - left x, so leftMost.x
        // 257.5 gives rightMost.x 722.5.
        final PointF rightMost = new PointF(screenWidth - leftMost.x - cardW, leftMost.y);
        final PointF topMost = new PointF(center.x - uToCenterVSpace - cardW / 2, leftMost.y - upToCenterVSpace);
        final PointF topMost2 = new PointF(screenWidth - topMost.x - cardW, topMost.y);
        final PointF upCenter = new PointF(center.x - cardW / 2, topMost.y);
        // spots for second down to center line
        final PointF downP1 = new PointF(center.x - cardW / 2, center.y * 2 - leftMost.y);
        // downP1 above reflects leftMost's y about center.y; downP2 sits a third of totalHeight
        // below upCenter and is where the path starts and, after close(), ends.
        final PointF downP2 = new PointF(upCenter.x, upCenter.y + totalHeight / 3);

        path.moveTo(downP2.x, downP2.y);
        path.lineTo(upCenter.x, upCenter.y);
        path.lineTo(leftMost.x, leftMost.y);
        path.lineTo(topMost.x, topMost.y);
        path.lineTo(downP1.x, downP1.y);
        path.lineTo(topMost2.x, topMost2.y);
        path.lineTo(rightMost.x, rightMost.y);
        path.lineTo(upCenter.x, upCenter.y);

        path.close();

        // forceClosed true makes the measured length include the closing segment.
        final PathMeasure pathMeasure = new PathMeasure(path, true);

        final ValueAnimator translateAnim = getPathAnimator(cardListList, pathMeasure);
        translateAnim.setDuration(2100);

        final AnimatorSet animItem = new AnimatorSet();
        // move then restore position
        animItem.playSequentially(translateAnim, getPathResetAnimator(cardListList, pathMeasure, 500));
        animItem.addListener(finishListener);

        List<AnimatorSet> animList = new ArrayList<>();
        animList.add(animItem);

        return new CardAnimator(animList);
    }
}
