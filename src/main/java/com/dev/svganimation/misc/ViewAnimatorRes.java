/*
 * Holds animation helpers shared by the whole process: a linear interpolator, a Random and a
 * RandomEx seeded when the class loads, and a factory for linear 0-to-1 float animators.
 */
package com.dev.svganimation.misc;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.animation.LinearInterpolator;

import com.dev.svganimation.util.RandomEx;

import java.util.Random;

public class ViewAnimatorRes
{

	final public static TimeInterpolator linear = new LinearInterpolator();

	private static final Matrix tempMatrix = new Matrix();
	private static PointF tempPointF = new PointF();

	static public RandomEx randomEx;

	static public Random random;
	static
	{
		// A time-based seed gives a different random sequence on each run.
		long seed = System.currentTimeMillis();
		Random r = new Random(seed);
		random = r;

		randomEx = new RandomEx(random);
	}

	/**
	 * No duration is set here, so the ValueAnimator default applies until the caller calls
	 * setDuration, as TogatherAnimation does.
	 */
	public static ValueAnimator create01Linear(
			ValueAnimator.AnimatorUpdateListener listener)
	{

		ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);

		animator.setInterpolator(linear);

		animator.addUpdateListener(listener);
		return animator;
	}

}
