/*
 * Holds the arguments of a hint move and replays them into the activity's showHintAnimation when
 * callback b is invoked. Callbacks a and c do nothing.
 */
package com.calvenex.game.spider;

import java.util.ArrayList;

class MainActivity$13 implements com.a.a.b {
    final MainActivity activity;
	final ArrayList cards;
	final Position position;
	final int fromColumn;
	final int toColumn;
	final int count;

	/**
	 * The list reference is stored, not copied, so later changes to that list show up in the
	 * callback.
	 */
	MainActivity$13(MainActivity activity, ArrayList list, Position position, int fromColumn, int toColumn, int count) {
        this.activity = activity;
		this.cards = list;
		this.position = position;
		this.fromColumn = fromColumn;
		this.toColumn = toColumn;
		this.count = count;
	}

	public void a(com.a.a.a animation) {
	}

	public void b(com.a.a.a animation) {
		activity.showHintAnimation(cards, position, fromColumn, toColumn, count);
	}

	public void c(com.a.a.a animation) {
	}
}
