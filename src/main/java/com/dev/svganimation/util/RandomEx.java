/*
 * Wraps a java.util.Random and draws floats evenly from [min, max) by interpolating with its
 * nextFloat.
 */
package com.dev.svganimation.util;

import java.util.Random;

public class RandomEx {
	public Random random;
	
	public RandomEx(Random random) {
		this.random = random;
	}
	public float nextFloat(float min , float max){
		return MathEx.lerp(min, max, random.nextFloat());
	}
}
