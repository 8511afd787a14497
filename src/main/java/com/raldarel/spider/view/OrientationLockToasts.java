package com.raldarel.spider.view;

import android.content.Context;
import android.widget.Toast;

import com.raldarel.spider.R;
import com.raldarel.spider.event.OrientationLockEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * EventBus subscriber for the auto-rotate warning: when the device is turned but the screen stays,
 * it tells once per run who holds the lock (the game's orientation setting or the system's
 * auto-rotate switch), counted in OrientationLockEvent's toast counters.
 */
public class OrientationLockToasts {

    private final Context context;

    public OrientationLockToasts(Context context) {
        this.context = context.getApplicationContext();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrientationLock(OrientationLockEvent event) {
        if (event.getLockByWho() == OrientationLockEvent.LOCK_BY_GAME) {
            if (OrientationLockEvent.sToastCountLockByGame++ == 0) {
                Toast.makeText(context, R.string.orientation_locked_by_game, Toast.LENGTH_LONG).show();
            }
        } else if (event.getLockByWho() == OrientationLockEvent.LOCK_BY_SYSTEM) {
            if (OrientationLockEvent.sToastCountLockBySystem++ == 0) {
                Toast.makeText(context, R.string.orientation_locked_by_system, Toast.LENGTH_LONG).show();
            }
        }
    }
}
