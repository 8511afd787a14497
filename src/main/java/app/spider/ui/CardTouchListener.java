package app.spider.ui;

import android.view.MotionEvent;
import android.view.View;

import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.model.Card;

import app.util.Logger2;

import java.util.ArrayList;

/**
 * 卡牌的OnTouchListener, 处理点牌, 拖拽出牌等全部现象
 */
public class CardTouchListener implements View.OnTouchListener
{
	/**
	 * Touch时手指相对于牌的位置
	 */
	private int[] downOffset = {0, 0};

	/**
	 * 上一次Touch的x坐标
	 */
	private float lastRawX = 0.0f;

	/**
	 * 上一次Touch的y坐标
	 */
	private float lastRawY = 0.0f;

	/**
	 * Total travel distance on X axis.
	 */
	private float totalDx = 0.0f;
	
	/**
	 * Total travel distance on Y axis.
	 */
	private float totalDy = 0.0f;
	
	/**
	 * 主窗口
	 */
	private MainActivity activity;
	
	public void clearActivity() {
		activity = null;
	}
	
	/**
	 * Instantiates a new card on touch listener.
	 *
	 * @param activity the activity
	 */
	public CardTouchListener(MainActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * When user press down on some card.
	 *
	 * @param v the view of the card
	 * @param event the event
	 * @return true, if successful
	 */
	private boolean onTouchDown(View v, MotionEvent event) {
		// Returning false on ACTION_DOWN means this view gets no further events of the gesture, so
		// a touch that cancels a hint, or hits a disabled or selected card, does nothing more.
		if (activity.isHinting2()) {
			activity.cancelHint();
			return false;
		}
		if (activity.isUserInputDisabled()) return false;

		CardView cardView = (CardView)v;
		if (cardView.getCard().isSelected()) return false;
		
		// Finger position inside the card, from raw screen coordinates; keeps the finger at the
		// same spot while dragging.
		downOffset[0] = (int) (event.getRawX() - v.getLeft());
		downOffset[1] = (int) (event.getRawY() - v.getTop());
		lastRawX = event.getRawX();
		lastRawY = event.getRawY();

		totalDx = totalDy = 0.0f;
		return true;
	}
	
	/**
	 * User drags a card and moves.
	 *
	 * @param v the v
	 * @param event the event
	 * @return true, if successful
	 */
	private boolean onTouchMove(View v, MotionEvent event) {
		if (activity.isGameNull()) return false;
		if (activity.isHinting2()) {
			activity.cancelHint();
			return false;
		}
		float curX = (int) event.getRawX();
		float curY = (int) event.getRawY();
		// Deltas are summed as absolute values, so back-and-forth movement still counts toward the
		// drag margin.
		float dx = curX - lastRawX;
		float dy = curY - lastRawY;
		lastRawX = curX;
		lastRawY = curY;
		
		// Sum up
		totalDx += Math.abs(dx);
		totalDy += Math.abs(dy);
		
		// Move all cards of the same column
		final CardView cv = (CardView)v;
		Card card = cv.getCard();
		if (card == null) return true;
		ArrayList cards = activity.getGame().getMovingCards(card);
		if (cards != null) {
			// Move every card dragged along with the touched one
			int left = (int) (curX - downOffset[0]);
			final int top  = (int) (downOffset[1]);
			for (int i = 0; i < cards.size(); i++) {
				Card c = (Card)cards.get(i);
				View cardView = activity.findCardView(c);
				activity.isCompactMode();
				cardView.layout(left, (int) (cardView.getTop()+ dy) , cardView.getWidth() + left, (int) (cardView.getBottom() + dy));
				cardView.bringToFront();
			}
		}
		return true;
	}
	
	/**
	 * User lifts a finger.
	 *
	 * @param v the v
	 * @param event the event
	 * @return true, if successful
	 */
	private boolean onTouchUp(View v, MotionEvent event) {
		if (activity.isGameNull()) {
			Logger2.info("return onTouchUp: mActivity.isWon()");
			return false;
		}
		
		// The margin is 20% of the view height: 150 gives 30. A drag needs that much total travel
		// on either axis; a release is valid within the view grown by that margin, in view-local
		// coordinates.
		int buffer = (int) (v.getHeight() * 0.2f);
		// Allow some buffer before activity goes into drag
		boolean drag = totalDx > buffer || totalDy > buffer;
		int extraMoveX = (int) event.getX();
		int extraMoveY = (int) event.getY();
		boolean valid = -buffer <= extraMoveX && extraMoveX <= (v.getWidth() + buffer) && -buffer <= extraMoveY && extraMoveY <= (v.getHeight() + buffer);
		return activity.onCardTouched((CardView)v, drag, valid);
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (!(v instanceof CardView)) {
			Logger2.info("!(v instanceof CardView)");
			return false;
		}
		
		MainActivity act = activity;
		// After clearActivity every event is ignored; the handlers below rely on this null check.
		if (act == null || act.isGameNull()) {
			Logger2.info("mActivity.isWon()");
			return false;
		}
		
		boolean result;
		
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
			{
				result = onTouchDown(v, event);
				break;
			}
			
			case MotionEvent.ACTION_MOVE:
			{
				result = onTouchMove(v, event);
				break;
			}
			
			// Cancel is handled like a lift, so the touched card is still resolved.
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
			{
				result = onTouchUp(v, event);
				break;
			}
			
			default:
			{
				// Other actions are consumed without effect.
				result = true;
				break;
			}
		}
		
		return result;
	}
}
