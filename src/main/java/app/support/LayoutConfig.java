/*
 * Holds two static floats that the setters overwrite and the getters return; both read 0 until a
 * setter has run, and nothing keeps width and height in step.
 */
package app.support;

/**
 * The table size CardLayout last measured, in pixels.
 */
public final class LayoutConfig {

    private static float screenWidth;
    private static float screenHeight;

    private LayoutConfig() {
    }

    public static void setScreenWidth(float width) {
        screenWidth = width;
    }

    public static void setScreenHeight(float height) {
        screenHeight = height;
    }

    public static float getScreenWidth() {
        return screenWidth;
    }

    public static float getScreenHeight() {
        return screenHeight;
    }
}
