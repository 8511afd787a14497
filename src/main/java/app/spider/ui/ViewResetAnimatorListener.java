package app.spider.ui;

import Q2.a_2;

import android.view.View;

import java.util.ArrayList;

public class ViewResetAnimatorListener implements a_2.a_3 {
	private boolean ended;
	
	private ArrayList views;
	
	public ViewResetAnimatorListener(ArrayList views) {
		this.views = views;
	}
	
	@Override
	public void a(a_2 animation) {
		ended = false;
	}
	
	@Override
	public void b(a_2 animation) {}
	
	@Override
	public void c(a_2 animation) {}
	
	@Override
	public void d(a_2 animation) {
		// Stops d from running its loop twice in one run; a clears the flag for the next run.
		if ( ended) return;
		ended = true;
		// Move each view's translation into its layout position
		for (int i = 0; i < views.size(); i++) {
			View v = (View)views.get(i);
			int x = (int) S2.a_2.c(v);
			int y = (int) S2.a_2.d(v);
			
			S2.a_2.f(v, 0.0f);
			S2.a_2.g(v, 0.0f);
			
			// Keeps each view's current size, changing only its position.
			v.layout(x, y, x + ((View) views.get(i)).getWidth(), y + ((View) views.get(i)).getHeight());
			((View) views.get(i)).clearAnimation();
		} // end for
	}
	
	public void setViews(ArrayList views) {
		this.views = views;
	}
}
