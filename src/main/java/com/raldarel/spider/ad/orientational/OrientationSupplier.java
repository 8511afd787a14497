package com.raldarel.spider.ad.orientational;

/**
 * A value for one orientation, asked for by OrientationDispatcher.
 */
public interface OrientationSupplier {
    Object get();
}
