/*
 * Schedules a reminder with two showings through NotificationHelper, then fires its alarms by hand
 * through Robolectric's alarm and notification shadows. The first firing must post the take-action
 * text with a tap intent for MainActivity and leave another alarm pending. The second firing posts
 * the challenge text and leaves no alarm. Both notifications use
 * NotificationHelper.notificationId, so the second replaces the first and is read back under the
 * same id.
 */
package com.raldarel.spider.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.raldarel.spider.R;
import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.util.NotificationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * Reminder: NotificationHelper schedules the alarm; when it fires, ShowNotification posts the
 * notification whose tap opens MainActivity and schedules the next reminder while repeats remain.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyReminderTest {

    @Test
    public void alarmPostsNotificationThatOpensTheTable() throws Exception {
        MainActivity main = NotifyApp.startMain();
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager shadowAlarms = shadowOf(alarms);
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager shadowNotifications = shadowOf(notifications);

        // As GameHelper.showMessage does: five days, shown twice.
        NotificationHelper helper = new NotificationHelper(main);
        // 432000000 ms is 5 × 24 × 3600 × 1000, which is five days; the last argument, 2, is the
        // number of showings.
        helper.scheduleNotification(helper.buildNotification(main.getString(R.string.takeaction)), 432000000, 2);

        ShadowAlarmManager.ScheduledAlarm alarm = shadowAlarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        // Scheduling alone posts nothing; the notification appears only once the alarm fires.
        assertNull(shadowNotifications.getNotification(NotificationHelper.notificationId));

        // fireAlarm delivers the alarm's pending intent, and idling the main looper lets the work
        // it posts run before the notification is read.
        shadowAlarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();

        Notification posted = shadowNotifications.getNotification(NotificationHelper.notificationId);
        assertNotNull(posted);
        assertEquals(main.getString(R.string.takeaction), posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The content intent is a PendingIntent, so the Intent it wraps is read from its shadow to
        // check the target component.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

        // One showing left: the challenge reminder is scheduled again, five days on.
        ShadowAlarmManager.ScheduledAlarm next = shadowAlarms.peekNextScheduledAlarm();
        assertNotNull(next);
        shadowAlarms.fireAlarm(next);
        shadowOf(Looper.getMainLooper()).idle();
        posted = shadowNotifications.getNotification(NotificationHelper.notificationId);
        assertEquals(main.getString(R.string.challenge_string), posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // With both showings used, no alarm is left pending.
        assertNull(shadowAlarms.peekNextScheduledAlarm());
    }
}
