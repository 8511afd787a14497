package com.raldarel.spider.ad.orientational;

/**
 * Work for one orientation, run by OrientationDispatcher.
 */
public interface OrientationRunnable {
    void run();
}
