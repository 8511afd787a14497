/*
 * Integer status codes: 1 means normal and -1 means recycle.
 */
package com.raldarel.spider.util.app;

public class AppStatus {

    public static final int STATUS_NORMAL = 1;

    public static final int STATUS_RECYCLE = -1;
}
