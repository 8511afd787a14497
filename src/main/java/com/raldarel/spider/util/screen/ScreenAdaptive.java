/*
 * Rescales a Resources' DisplayMetrics to a density fitted to a 360x640 dp design, and can put
 * back the device's original values. Both adapt and restore first run initValue. While any target
 * field is still zero, initValue records the original metrics and computes the target; after that
 * these static values are shared by every caller. adapt and restore change the passed
 * DisplayMetrics in place and return the same Resources object.
 */
package com.raldarel.spider.util.screen;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenAdaptive {
  private static final int DESIGN_SIZE = 360;
  private static final int DESIGN_SIZE_HEIGHT = 640;
  private static final int DESIGN_SIZE_4_3 = 480;

  private static float originDensity;
  private static float originScaleDensity;
  private static int originDensityDpi;

  private static float targetDensity;
  private static float targetScaleDensity;
  private static int targetDensityDpi;




  /**
   * Fits the short side only, so a 1080-pixel short side gives 1080 / 360 * 160 = 480.
   */
  public static int getDensity(Context context) {
    int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
    int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
    int width = Math.min(widthPixels, heightPixels);
    int height = Math.max(widthPixels, heightPixels);
    return (int) ((float) width / DESIGN_SIZE * DisplayMetrics.DENSITY_DEFAULT);
  }

  //初始化缩放值
  private static void initValue(Resources resources) {
    // Zero means the target has not been computed yet, so this block runs only until the first
    // successful computation.
    if (targetDensity == 0 || targetScaleDensity == 0 || targetDensityDpi == 0) {
      DisplayMetrics displayMetrics = resources.getDisplayMetrics();
      originDensity = displayMetrics.density;
      originScaleDensity = displayMetrics.scaledDensity;
      originDensityDpi = displayMetrics.densityDpi;

      int widthPixels = displayMetrics.widthPixels;
      int heightPixels = displayMetrics.heightPixels;
      int width = Math.min(widthPixels, heightPixels);
      int height = Math.max(widthPixels, heightPixels);

      float fitDensityWidth = (float) width / DESIGN_SIZE;
      float fitDensityHeight = (float) height / DESIGN_SIZE_HEIGHT;

      // The smaller of the two fits keeps a 360x640 layout inside the screen. For 1080x2340 the
      // width fit is 3.0 and the height fit 3.656, so density is 3.0 and densityDpi 480.
      float density = Math.min(fitDensityWidth, fitDensityHeight);

      targetDensity = density;
      targetScaleDensity = density;
      targetDensityDpi = (int) (160 * density);
    }
  }

  public static Resources adapt(Resources resources) {
    initValue(resources);
    DisplayMetrics displayMetrics = resources.getDisplayMetrics();
    // Writes only when a field differs, so repeated calls leave matching metrics untouched.
    if (displayMetrics.density != targetDensity
        || displayMetrics.scaledDensity != targetDensity
        || displayMetrics.densityDpi != targetDensityDpi) {
      displayMetrics.density = targetDensity;
      displayMetrics.scaledDensity = targetScaleDensity;
      displayMetrics.densityDpi = targetDensityDpi;
    }
    return resources;
  }

  public static Resources restore(Resources resources) {
    initValue(resources);
    DisplayMetrics displayMetrics = resources.getDisplayMetrics();
    // Restores the values recorded by the first initValue call, whichever Resources supplied them.
    if (displayMetrics.density != originDensity
        || displayMetrics.scaledDensity != originScaleDensity
        || displayMetrics.densityDpi != originDensityDpi) {
      displayMetrics.density = originDensity;
      displayMetrics.scaledDensity = originScaleDensity;
      displayMetrics.densityDpi = originDensityDpi;
    }
    return resources;
  }

  private ScreenAdaptive() {
  }
}
