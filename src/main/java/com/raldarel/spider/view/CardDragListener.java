/*
 * Drags a card, and the cards that move with it, under the finger, then reports the release to the
 * activity. ACTION_DOWN records where the finger grabbed the view and resets the travel totals.
 * Each ACTION_MOVE shifts every card in the game's moving set by the finger's change. ACTION_UP or
 * ACTION_CANCEL turns the travel and the final position into tap flags for onCardTouched. These
 * steps share the offset, last-position and total fields, so a move only makes sense after a down
 * has reset them.
 */
package com.raldarel.spider.view;

import android.view.MotionEvent;
import android.view.View;

import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.model.Card;

import app.spider.ui.CardView;
import app.util.Logger2;

import java.util.ArrayList;

public class CardDragListener implements View.OnTouchListener {

    private MainActivity activity;
    /**
     * Finger position minus the card's left and top at ACTION_DOWN, so the card keeps the same
     * grab point while it is dragged.
     */
    private int[] dragOffset = new int[]{0, 0};
    private float lastRawX = 0;
    private float lastRawY = 0;
    /**
     * Path length in each axis since ACTION_DOWN, summed from absolute steps, so a back-and-forth
     * wiggle still adds up.
     */
    private float totalDragX = 0;
    private float totalDragY = 0;

    public CardDragListener(MainActivity activity) {
        this.activity = activity;
    }

    private boolean onDragMove(View v, MotionEvent event) {
        if (activity.isGameNull()) {
            return false;
        }

        if (activity.isHinting2()) {
            activity.cancelHint();
            return false;
        }

        int currentX = (int) event.getRawX();
        int currentY = (int) event.getRawY();

        float diffX = currentX - lastRawX;
        float diffY = currentY - lastRawY;
        lastRawX = currentX;
        lastRawY = currentY;

        totalDragX += Math.abs(diffX);
        totalDragY += Math.abs(diffY);

        Card mCard = ((CardView) v).getCard();

        if (mCard == null) {
            return true;
        }

        ArrayList<Card> movables = activity.getGame().getMovingCards(mCard);

        if (movables != null) {

            // All moving cards share this left edge. For example, a down at raw x 300 on a card at
            // left 260 gives an offset of 40, and a move to 350 places the cards at 310.
            int left = currentX - dragOffset[0];
            int offsetY = dragOffset[1];

            for (int i = 0; i < movables.size(); i++) {
                View currentCard = activity.findCardView(movables.get(i));
                activity.isCompactMode();
                // Top and bottom shift by the same vertical step, which keeps the spacing between
                // stacked cards.
                int currentTop = (int) (currentCard.getTop() + diffY);
                int scaledWidth = currentCard.getWidth();
                currentCard.layout(left, currentTop,
                        left + scaledWidth,
                        (int) (currentCard.getBottom() + diffY));
                // Cards are raised in list order, so the last card in the set is drawn on top.
                currentCard.bringToFront();
            }
        }
        return true;
    }

    private boolean onDragRelease(View v, MotionEvent event) {
        if (activity.isGameNull()) {
            Logger2.info("return onTouchUp: mActivity.isWon()");
            return false;
        }

        // The margin is 20% of the card height. For a 200px card it is 40, so more than 40px of
        // travel on either axis counts as a drag, and a release up to 40px outside the card still
        // counts as inside.
        int margin = (int) (v.getHeight() * 0.2f);
        boolean isOutTap = totalDragX > margin || totalDragY > margin;
        int upX = (int) event.getX();
        int upY = (int) event.getY();
        boolean isTapInside = -(margin) <= upX
                && upX <= v.getWidth() + margin && -margin <= upY
                && upY <= v.getHeight() + margin;

        return activity.onCardTouched((CardView) v, isOutTap, isTapInside);
    }

    /**
     * After this call, onTouch rejects every event, because it checks for a null activity before
     * any handler runs.
     */
    public void clearActivity() {
        activity = null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!(v instanceof CardView)) {
            Logger2.info("!(v instanceof CardView)");

            return false;
        }

        if (activity == null || activity.isGameNull()) {
            Logger2.info("mActivity.isWon()");
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                return onDragMove(v, event);

            case MotionEvent.ACTION_UP:

            case MotionEvent.ACTION_CANCEL:
                return onDragRelease(v, event);

            case MotionEvent.ACTION_DOWN:
                return onDragStart(v, event);

            default:
                break;
        }

        return true;
    }

    private boolean onDragStart(View v, MotionEvent event) {
        if (activity.isHinting2()) {
            activity.cancelHint();
            return false;
        }

        if (activity.isUserInputDisabled()) {
            return false;
        }

        Card mCard = ((CardView) v).getCard();

        if (mCard != null && mCard.isSelected()) {
            return false;
        }

        dragOffset[0] = (int) (event.getRawX() - v.getLeft());
        dragOffset[1] = (int) (event.getRawY() - v.getTop());

        lastRawX = event.getRawX();
        lastRawY = event.getRawY();

        totalDragX = 0;
        totalDragY = 0;

        return true;
    }
}
