/*
 * Property animations on views using NineOldAndroids animators. move slides one view so its left
 * and top edges end at given coordinates. moveViewsToFoundation snaps blocks of views onto
 * foundation views with zero-duration animations, all started together as one set.
 */
package org.cydadex.library.util;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

import java.util.ArrayList;
import java.util.List;

public class AnimUtil {

	/**
	 * 
	 * 动画移动~
	 * 
	 * 
	 * @param view
	 * @param toX
	 * @param toY
	 */
	public static void move(View view, int toX, int toY) {
		// Translation is relative to the layout position, so the target offset is toX minus
		// getLeft; e.g. a view laid out at left 100 moved to toX 250 animates translationX to 150.
		ObjectAnimator moveX = ObjectAnimator.ofFloat(view, "translationX",   
	            toX - view.getLeft());   
	    ObjectAnimator moveY = ObjectAnimator.ofFloat(view, "translationY",   
	            toY - view.getTop());   
	    AnimatorSet set = new AnimatorSet();   
	    // Both axes run in parallel with the default duration.
	    set.playTogether(moveX, moveY);
	    set.start();   
	}
	
	/**
	 * 
	 * 翻页到foundation
	 * 
	 * 
	 * @param views
	 * @param foundations
	 */
	public static void moveViewsToFoundation(List<View> views, View[] foundations) {
		
        // Views are taken in consecutive blocks of 13 per foundation: foundation 0 takes indices 0
        // to 12, foundation 1 takes 13 to 25, so views must hold at least 13 times
        // foundations.length entries or get throws.
        ArrayList<Animator> animations = new ArrayList<>();
        for (int foundationIndex = 0; foundationIndex < foundations.length; foundationIndex++) {
            View foundationView = foundations[foundationIndex];
            for (int i = 13*foundationIndex; (i < 13*(foundationIndex + 1)) && (i >= 13*foundationIndex); i++) {
                View view = views.get(i);

                // Each view's rotation is reset to 0 and it is translated so its top-left corner
                // matches the foundation's top-left corner.
                ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(view,
                        // Recover rotation property
                        PropertyValuesHolder.ofFloat("rotation", 0f),
                        // Move to destination.
                        PropertyValuesHolder.ofFloat("translationX",
                                foundationView.getLeft() - view.getLeft()),
                        PropertyValuesHolder.ofFloat("translationY",
                                foundationView.getTop() - view.getTop())
                );
                // Zero duration makes every view jump straight to its end values.
                animation.setDuration(0);
                animations.add(animation);
            }
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animations);
        animatorSet.start();
    }
	
}
