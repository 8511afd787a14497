/*
 * Random index helpers sharing a static seed counter that resets to 0 once it passes 65535; each
 * call builds a new Random from the current time plus the seed. getTmp, getX, getY and getStartDir
 * each remember their last result and redraw until it differs, so x must be at least 2 and results
 * lie in 0..x-1.
 */
package org.cydadex.library.util;

import java.util.Random;

public class RandomUtil {

	static int seed;
	
	static int lastTmp = 0;
	public static int getTmp(int x){
		
		seed = seed > 65535 ? 0: seed;
		
		Random random = new Random(System.currentTimeMillis() + seed++);
		int tmp = random.nextInt(x);
		
		while(tmp == lastTmp){
			tmp = random.nextInt(x);
		}
		lastTmp = tmp;
		
		
		return lastTmp;
		
	}
	
	
	static int lastX = 0;
	public static int getX(int x) {

		seed = seed > 65535 ? 0: seed;
		
		Random random = new Random(System.currentTimeMillis() + seed++);
		int tmp = random.nextInt(x);

		while (tmp == lastX) {

			tmp = random.nextInt(x);
		}
		lastX = tmp;

		return lastX;
	}
	
	
	static int lastY = 0;
	public static int getY(int x) {
		
		seed = seed > 65535 ? 0: seed;
		
		Random random = new Random(System.currentTimeMillis() + seed++);
		int tmp = random.nextInt(x);
		
		while (tmp == lastY) {
			
			tmp = random.nextInt(x);
		}
		lastY = tmp;
		
		return lastY;
	}
	
	
	static int lastStartDir = 0;
	public static int getStartDir(int x) {

		seed = seed > 65535 ? 0: seed;
		// Here the seed advances by 10 before it is used, rather than by 1 after.
		seed += 10;
		Random random = new Random(System.currentTimeMillis() + seed);
		int tmp = random.nextInt(x);

		// Rejects a repeat and any value exactly 4 away; e.g. with x of 8 and a last value of 2,
		// the result falls in 0, 1, 3, 4, 5 or 7.
		while (tmp == lastStartDir || 4 == Math.abs(tmp - lastStartDir)) {
			tmp = random.nextInt(x);
		}
		lastStartDir = tmp;

		return lastStartDir;
	}
	
	
	/**
	 * Unlike the other methods, getInt can repeat its previous value, and it logs the draw with
	 * the seed.
	 */
	public static int getInt(int x) {
		seed = seed > 65535 ? 0: seed;

		Random random = new Random(System.currentTimeMillis() + seed++);
		int tmp = random.nextInt(x);

		LU.module("tmp--" + tmp + "--seed--" + seed);
		return tmp;
	}
	
}
