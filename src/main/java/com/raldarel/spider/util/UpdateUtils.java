/*
 * Keeps one process-wide int update interval in a static field, read and written directly by a
 * getter and setter.
 */
package com.raldarel.spider.util;

public class UpdateUtils {
    private static final String SP_NAME = "update_utils";

    private static final String KEY_UPDATE_INTERVAL_REMAIN = "update_interval_remain";

    public static int updateIntervalRemain;

    public static int getUpdateInterval() {
        return updateIntervalRemain;
    }

    public static void setUpdateInterval(int interval) {
        updateIntervalRemain = interval;
    }
}
