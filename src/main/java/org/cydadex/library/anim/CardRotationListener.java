/*
 * Listener for one card's fly-in animation. At start it turns `card` to `rotation`. At end it
 * snaps the view given to the superclass to `offset` and moves its pivot below that view, so later
 * rotations swing it around that point.
 */
package org.cydadex.library.anim;

import android.animation.Animator;
import android.graphics.PointF;
import android.view.View;

import java.util.List;

class CardRotationListener extends DefaultAnimatorListener {
    final int row;
    final int column;
    final List cards;
    final View card;
    final float rotation;
    final PointF offset;

    @Override
    public void onAnimationEnd(Animator animation) {
        mView.setTranslationX(offset.x);
        mView.setTranslationY(offset.y);
        // Pivot X uses integer division of the width. Pivot Y sits a third of the width below the
        // bottom edge, so a 120-px-wide card pivots 40 px under itself.
        mView.setPivotX(mView.getWidth() / 2);
        mView.setPivotY(mView.getHeight() + (float) mView.getWidth() * 4 / 12);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // Only the listener for row 0, column 0 does this: it scales every view in the last
        // element of `cards` to zero.
        if (row == 0 && column == 0) {
            //初始化时
            List<? extends View> viewList = (List<? extends View>) cards
                    .get(cards.size() - 1);
            for (View cardView : viewList) {
                cardView.setScaleX(0.0f);
                cardView.setScaleY(0.0f);
            }
        }

        card.setRotation(rotation);
    }

    CardRotationListener(View view, int row, int column, List cards, View card, float rotation, PointF offset) {
        super(view);
        this.row = row;
        this.column = column;
        this.cards = cards;
        this.card = card;
        this.rotation = rotation;
        this.offset = offset;
    }
}
