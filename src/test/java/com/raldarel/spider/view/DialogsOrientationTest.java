/*
 * Registers an OrientationLockToasts subscriber on the default EventBus and posts
 * OrientationEvents of each lock kind. After each post it idles 100 ms and reads Robolectric's
 * toast record: the latest toast's text and the count of toasts shown.
 */
package com.raldarel.spider.view;

import static org.junit.Assert.assertEquals;

import com.raldarel.spider.R;
import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.event.OrientationLockEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.event.OrientationEvent;

/**
 * Auto-rotate warning: GameHelper's OrientationEvent reaches the toast subscriber, which names who
 * locks the screen, once per kind.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class DialogsOrientationTest {

    @Test
    public void lockWarningsAreToastedOncePerKind() throws Exception {
        MainActivity main = DialogsTestSupport.launchMain().get();
        // These counters are static, so they keep values from earlier tests in the same process.
        // Zeroing them lets the first event of each kind here produce a toast.
        OrientationLockEvent.sToastCountLockByGame = 0;
        OrientationLockEvent.sToastCountLockBySystem = 0;
        OrientationLockToasts toasts = new OrientationLockToasts(main);
        // The default bus is shared, so the finally block unregisters the subscriber even when an
        // assert fails.
        EventBus.getDefault().register(toasts);
        try {
            EventBus.getDefault().post(new OrientationEvent(OrientationLockEvent.LOCK_BY_GAME));
            DialogsTestSupport.idle(100);
            assertEquals(main.getString(R.string.orientation_locked_by_game), ShadowToast.getTextOfLatestToast());
            // The count taken after the first toast must stay the same after a second event of the
            // same kind.
            int shown = ShadowToast.shownToastCount();
            EventBus.getDefault().post(new OrientationEvent(OrientationLockEvent.LOCK_BY_GAME));
            DialogsTestSupport.idle(100);
            assertEquals(shown, ShadowToast.shownToastCount());

            EventBus.getDefault().post(new OrientationEvent(OrientationLockEvent.LOCK_BY_SYSTEM));
            DialogsTestSupport.idle(100);
            assertEquals(main.getString(R.string.orientation_locked_by_system), ShadowToast.getTextOfLatestToast());
            // Exactly one more toast for the system kind, so each kind is counted apart from the
            // other.
            assertEquals(shown + 1, ShadowToast.shownToastCount());
        } finally {
            EventBus.getDefault().unregister(toasts);
        }
    }
}
