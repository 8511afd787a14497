package com.raldarel.spider.ad.orientational;

import ad.priority.OrientationSetter;

/**
 * An ad that holds one ad per orientation; AdManager passes it each orientation change.
 */
public interface Orientational extends OrientationSetter {
    /**
     * Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE.
     */
    int getOrientation();
}
