/*
 * Holds one process-wide int, 0 until set, read and written without synchronization.
 */
package com.raldarel.spider.util;

public class ValueHolder {
    public static int sharedValue = 0;

    public static void setSharedValue(int value) {
        sharedValue = value;
    }

    public static int getSharedValue() {
        return sharedValue;
    }

}
