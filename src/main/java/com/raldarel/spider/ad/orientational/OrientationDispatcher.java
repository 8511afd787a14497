package com.raldarel.spider.ad.orientational;

import android.content.res.Configuration;

/**
 * Runs the landscape branch only when the ad's orientation is landscape; portrait and any other
 * value take the portrait branch. Only the chosen branch runs.
 */
public final class OrientationDispatcher {

    private OrientationDispatcher() {
    }

    public static void run(Orientational ad, OrientationRunnable port, OrientationRunnable land) {
        if (ad.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            land.run();
        } else {
            port.run();
        }
    }

    public static Object call(Orientational ad, OrientationSupplier port, OrientationSupplier land) {
        if (ad.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            return land.get();
        }
        return port.get();
    }
}
