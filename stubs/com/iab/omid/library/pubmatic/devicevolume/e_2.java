/*
 * Stand-in for the IAB Open Measurement SDK, PubMatic build (not served here): creates volume observers.
 */
package com.iab.omid.library.pubmatic.devicevolume;

import android.content.Context;
import android.os.Handler;

public final class e_2 {
    public d_2 a(Handler handler, Context context, a_2 settings, c_2 listener) {
        return new d_2(context, listener);
    }
}
