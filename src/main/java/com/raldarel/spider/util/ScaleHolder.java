package com.raldarel.spider.util;

/**
 * Calls here store nothing and have no effect.
 */
public class ScaleHolder {
    // Intentionally does nothing
    public static void setScaleX(float scaleX) {
    }

    // Intentionally does nothing
    public static void setScaleY(float scaleY) {
    }

}
