/*
 * Drives dragging and tapping of a card view. Touch down records where the finger sits relative to
 * the card. Each move shifts every card the game returns for the touched card by the finger's
 * motion. Up or cancel judges whether the gesture was a move and whether it ended near the card,
 * then hands both results to the activity. The position and distance fields carry state between
 * events of one gesture, and each accepted down resets them.
 */
package com.raldarel.spider.view;

import android.view.MotionEvent;
import android.view.View;

import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.model.Card;

import app.spider.ui.CardView;

import java.util.ArrayList;

import org.cydadex.library.util.LU;

/**
 * 监听Card view的触碰移动事件
 */
public class CardViewTouchListener implements View.OnTouchListener {
    /**
     * Finger offset from the card's left and top at touch down, so dragged cards keep the same
     * point under the finger.
     */
    private int[] touchstart = {0, 0};
    private float mLastX = 0;
    private float mLastY = 0;
    /**
     * Summed absolute steps per axis, so moving right 10 and then left 10 counts 20.
     */
    private float mMoveX = 0;
    private float mMoveY = 0;

    // 如果移动一个较小值就认为是moving
    // 低于这个值认为是clicking
    private static final float THRESHOLD_MOVE_PERCENT = 0.2f;
    // 判定为click的边界
    private static final float THRESHOLD_CLICK_BOUND = 0.2f;

    private MainActivity mActivity;

    public CardViewTouchListener(MainActivity context) {
        mActivity = context;
    }

    private boolean onTouchBegin(View v, MotionEvent event) {
        // While a hint shows, a touch only cancels it and the gesture is declined.
        if (mActivity.isHinting2()) {
            mActivity.cancelHint();
            return false;
        }
        if (mActivity.isUserInputDisabled()) {
            return false;
        }

        CardView touchedView = (CardView) v;

        Card touchedCard = touchedView.getCard();
        if (touchedCard.isGlow()) {
            return false;
        }

        touchstart[0] = (int) (event.getRawX() - v.getLeft());
        touchstart[1] = (int) (event.getRawY() - v.getTop());
        mLastX = event.getRawX();
        mLastY = event.getRawY();

        mMoveX = 0;
        mMoveY = 0;

        return true;
    }

    private boolean onTouchMove(View v, MotionEvent event) {
        if (mActivity.isGameNull()) {
            return false;
        }
        if (mActivity.isHinting2()) {
            mActivity.cancelHint();
            return false;
        }

        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        float dx, dy;

        dx = x - mLastX;
        dy = y - mLastY;

        mLastX = x;
        mLastY = y;

        mMoveX += Math.abs(dx);
        mMoveY += Math.abs(dy);
        Card c = ((CardView) v).getCard();
        if (c == null) {
            return true;
        }
        ArrayList<Card> cards = mActivity.getGame().fanBeginningWithCard(c);

        if (cards == null)
            return true;

        // All fan cards share one left edge: the raw finger x less the down offset. Each card is
        // shifted by this step's dy from its own top, so their vertical spacing holds.
        int l = (int) (x - touchstart[0]);
        for (int i = 0; i < cards.size(); ++i) {

            Card card = cards.get(i);
            CardView cardView = mActivity.findCardView(card);

            mActivity.isCompactMode();

            int t = (int) (cardView.getTop() + dy);
            int b = (int) (cardView.getBottom() + dy);

            cardView.layout(l, t, l + cardView.getWidth(), b);

            cardView.bringToFront();
        }
        return true;
    }

    private boolean onTouchUp(View v, MotionEvent event) {
        if (mActivity.isGameNull()) {
            LU.moyaqi("return onTouchUp: mActivity.isGameNull()");
            return false;
        }

        // A move means either summed distance exceeds a fifth of the card height, which is more
        // than 20 px for a 100 px card.
        int border = (int) (v.getHeight() * THRESHOLD_MOVE_PERCENT);

        boolean move = mMoveX > border || mMoveY > border;

        int x = (int) event.getX();
        int y = (int) event.getY();
        // The negative border widens the tap zone. For a 100 px tall card it is -20, so a release
        // from -20 to width+20 across and from -20 to 120 down, in view coordinates, still counts.
        border = -(int) (v.getHeight() * THRESHOLD_CLICK_BOUND);
        boolean inclick = (x >= border && x <= v.getWidth() - border)
                && (y >= border && y <= v.getHeight() - border);

        return mActivity.onCardTouched((CardView) v, move, inclick);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!(v instanceof CardView)) {
            LU.moyaqi("!(v instanceof CardView)");
            return false;
        }

        // After destroy nulls the activity, every event is declined here.
        if (mActivity == null || mActivity.isGameNull()) {
            LU.moyaqi("mActivity.isGameNull()");
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return onTouchBegin(v, event);
            case MotionEvent.ACTION_MOVE:
                return onTouchMove(v, event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return onTouchUp(v, event);
        }
        return true;
    }

    public void destroy() {
        mActivity = null;
    }
}
