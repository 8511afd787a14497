/*
 * When a translation animation ends, this listener turns each view's visual position into its real
 * layout position. It reads the view's x and y, zeroes the translation and lays the view out there
 * at its current size. The isending flag lets only the first end callback of a run do this, and
 * onAnimationStart clears it.
 */
package com.raldarel.spider.view;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;

public class TransAnimationListener implements Animator.AnimatorListener {
	private boolean isending = false;
	private ArrayList<View> views;

	public TransAnimationListener(ArrayList<View> views) {
		this.views = views;
	}

	@Override
	public void onAnimationCancel(Animator arg0) {

	}

	@Override
	public void onAnimationEnd(Animator arg0) {
		if (isending) {
			return;
		}
		isending = true;
		for (int i = 0; i < views.size(); i++) {
			View view = views.get(i);
			// The int cast truncates, e.g. left 100 plus translation 50.7 gives x 150.7 and a new
			// left of 150.
			int left = (int) ViewHelper.getX(view);
			int top = (int) ViewHelper.getY(view);
			ViewHelper.setTranslationX(view, 0);
			ViewHelper.setTranslationY(view, 0);
			view.layout(left, top, left + views.get(i).getWidth(), top
					+ views.get(i).getHeight());
			views.get(i).clearAnimation();
		}
	}

	@Override
	public void onAnimationRepeat(Animator arg0) {

	}

	@Override
	public void onAnimationStart(Animator arg0) {
		isending = false;
	}

	public void resetViews(ArrayList<View> views) {
		this.views = views;
	}
}
