package app.spider.ui;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;

import android.view.View;

import java.util.ArrayList;

public class ViewResetAnimatorListener implements Animator.AnimatorListener {
	private boolean ended;
	
	private ArrayList views;
	
	public ViewResetAnimatorListener(ArrayList views) {
		this.views = views;
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
		ended = false;
	}
	
	@Override
	public void onAnimationCancel(Animator animation) {}
	
	@Override
	public void onAnimationRepeat(Animator animation) {}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		// Stops this loop from running twice in one run; onAnimationStart clears the flag for the next run.
		if ( ended) return;
		ended = true;
		// Move each view's translation into its layout position
		for (int i = 0; i < views.size(); i++) {
			View v = (View)views.get(i);
			int x = (int) ViewHelper.getX(v);
			int y = (int) ViewHelper.getY(v);
			
			ViewHelper.setTranslationX(v, 0.0f);
			ViewHelper.setTranslationY(v, 0.0f);
			
			// Keeps each view's current size, changing only its position.
			v.layout(x, y, x + ((View) views.get(i)).getWidth(), y + ((View) views.get(i)).getHeight());
			((View) views.get(i)).clearAnimation();
		} // end for
	}
	
	public void setViews(ArrayList views) {
		this.views = views;
	}
}
