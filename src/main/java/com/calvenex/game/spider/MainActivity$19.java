/*
 * Animation listener that holds one card view. Callback b calls finishAnimation on that view, and
 * a and c do nothing.
 */
package com.calvenex.game.spider;

class MainActivity$19 implements com.a.a.b {
    final MainActivity activity;
	final CardView cardView;

	MainActivity$19(MainActivity activity, CardView cardView) {
        this.activity = activity;
		this.cardView = cardView;
	}

	public void a(com.a.a.a animation) {
	}

	public void b(com.a.a.a animation) {
		cardView.finishAnimation();
	}

	public void c(com.a.a.a animation) {
	}
}
