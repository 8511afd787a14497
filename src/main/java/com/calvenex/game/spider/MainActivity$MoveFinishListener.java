package com.calvenex.game.spider;

import java.util.ArrayList;

/**
 * The CardAnimationListener to handle the end of animation of cards being moved
 * from a position to another.
 */
class MainActivity$MoveFinishListener extends CardAnimationListener {
    final MainActivity activity;
    /**
	 * Target position of this move.
	 */
	private final Position position;
	
	/**
	 * The corresponding action for this move. Could be ACTION_SILENT.
	 */
	private final int action;
	
	/**
	 * Constructor.
 	 *
	 * @param views
	 *            a list of CardView being animated.
	 */
	public MainActivity$MoveFinishListener(MainActivity activity, ArrayList views,
			Position position, int action) {
		super(views);
	    this.activity = activity;
		this.position = position;
		this.action = action;
	}

	@Override
	public void b(com.a.a.a animation) {
		// A null animation skips the superclass handling, but the move still finishes below.
		if (animation != null)
			super.b(animation);
		
		activity.onMoveFinished(position);
		
		// animating is cleared on both branches; silent moves also clear hints, and other moves
		// check for a win.
		if (action == MainActivity.ACTION_SILENT) {
			activity.animating = false;
			
			activity.hintController.clear();
		} else {
			activity.animating = false;
			
			if (activity.game.isFinished())
				activity.onGameWon();
		}
	}
}
