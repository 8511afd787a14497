package com.raldarel.spider.util;

/**
 * Screen size in px that the card layout last measured, kept for sizing dialogs.
 */
public class DialogSizeUtil {

    private static float width;
    private static float height;

    public static void setWIDTH(float w) {
        width = w;
    }

    public static void setHEIGHT(float h) {
        height = h;
    }
}
