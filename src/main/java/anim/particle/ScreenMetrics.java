/*
 * Static holder for two width/height pairs and their halves and quarters, all written by
 * setScreenSize(); every field stays 0 or false until it is called.
 */
package anim.particle;

public abstract class ScreenMetrics {
	static int width;
	
	static int height;
	
	static int otherWidth;
	
	static int otherHeight;
	
	static int halfWidth;
	
	static int halfHeight;
	
	static int quarterWidth;
	
	static int quarterHeight;
	
	static int halfOtherWidth;
	
	static int halfOtherHeight;
	
	static int quarterOtherWidth;
	
	static int quarterOtherHeight;
	
	static boolean portrait;
	
	public static void setScreenSize(int width, int height, int otherWidth, int otherHeight) {
		ScreenMetrics.width = width;
		ScreenMetrics.height = height;
		ScreenMetrics.otherWidth = otherWidth;
		ScreenMetrics.otherHeight = otherHeight;
		// Integer division truncates: width 1081 gives halfWidth 540 and quarterWidth 270.
		halfWidth = width / 2;
		halfHeight = height / 2;
		quarterWidth = width / 4;
		quarterHeight = height / 4;
		halfOtherWidth = otherWidth / 2;
		halfOtherHeight = otherHeight / 2;
		quarterOtherWidth = otherWidth / 4;
		quarterOtherHeight = otherHeight / 4;
		// Strictly taller than wide; a square size is not portrait.
		portrait = height > width;
	}
}
