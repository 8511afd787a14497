/*
 * Static helpers that animate lists of views with NineOldAndroids ObjectAnimators. fadeInAll and
 * slideInAll each build one AnimatorSet that plays all its animators together and start it
 * immediately. slideInAll staggers its views by start delay, while resetViews sets rotation, scale
 * and alpha directly without animating. The package-private static fields are shared with the rest
 * of the package; slideInAll writes totalDuration and the setters fill the offset and speed
 * fields.
 */
package anim.particle;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import android.graphics.Point;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class ParticleAnimator {
	/**
	 * Written by slideInAll as views × offset + duration, in milliseconds.
	 */
	static int totalDuration;
	
	static int offsetX;
	
	static int offsetY;
	
	static int speedY;
	
	static int speedX;
	
	public static void fadeInAll(List<?> views, int duration, int delay) {
		int index;
		List<Animator> list = new ArrayList<>();
		for (index = 0; index < views.size(); index++) {
			// The target alpha is 1. Every view gets the same duration and delay, so they all run
			// in step.
			Animator animator = ObjectAnimator.ofFloat(views.get(index), "alpha", 1f);
			animator.setDuration(duration);
			animator.setStartDelay(delay);
			list.add(animator);
		}
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(list);
		animatorSet.start();
	}
	
	public static void slideInAll(List<? extends View> views, Point destination, int offset, int duration) {
		int index;
		List<Animator> list = new ArrayList<>();
		for (index = 0; index < views.size(); index++) {
			View view = views.get(index);
			// Translation is relative to the layout position, so subtracting getLeft/getTop moves
			// the view's corner onto destination: left 100 and destination.x 300 give translationX
			// 200.
			ObjectAnimator horizontalAnimator = ObjectAnimator.ofFloat(view, "translationX", destination.x - view.getLeft());
			ObjectAnimator verticalAnimator = ObjectAnimator.ofFloat(view, "translationY", destination.y - view.getTop());
			
			// Staggered start: with offset 50 the view at index 2 begins after 100 ms.
			long delay = index * offset;
			horizontalAnimator.setStartDelay(delay);
			verticalAnimator.setStartDelay(delay);
			long animationDuration = duration;
			horizontalAnimator.setDuration(animationDuration);
			verticalAnimator.setDuration(animationDuration);
			list.add(horizontalAnimator);
			list.add(verticalAnimator);
		}
		// For 4 views, offset 50 and duration 300 this gives 500 ms, one offset past the last
		// view's end at 150 + 300 = 450 ms.
		totalDuration = views.size() * offset + duration;
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(list);
		animatorSet.start();
	}
	
	public static void resetViews(List<? extends View> views, int duration, int delay) {
		for (View view : views) {
			// Applied directly, so the views jump back to rotation 0, scale 1 and alpha 1.
			view.setRotation(0);
			view.setScaleX(1);
			view.setScaleY(1);
			view.setAlpha(1);
		}
	}
	
	public static void setOffsetX(float value) {
		// The cast truncates toward zero: 2.9 becomes 2 and -2.9 becomes -2; the other setters do
		// the same.
		offsetX = (int) value;
	}
	
	public static void setOffsetY(float value) {
		offsetY = (int) value;
	}
	
	public static void setSpeedX(float value) {
		speedX = (int) value;
	}
	
	public static void setSpeedY(float value) {
		speedY = (int) value;
	}
}
