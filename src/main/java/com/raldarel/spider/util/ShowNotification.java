/*
 * Posts the notification carried by a broadcast under the id it carries, and logs a push event.
 * While repeats remain and a positive delay is set, it builds a fresh challenge notification and
 * asks NotificationHelper to schedule it with the repeat count reduced by one.
 */
package com.raldarel.spider.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.analytics.EventLogger;

import com.raldarel.spider.R;

public class ShowNotification extends BroadcastReceiver {
    public static String EXTRA_ID = "notification-id";
    public static String EXTRA_NOTIFICATION = "notification";
    public static String EXTRA_TIMES = "notification-times";
    public static String EXTRA_DELAY = "notification-delay";

    @Override
    public void onReceive(Context context, Intent intent) {
        int notificationId = intent.getIntExtra(EXTRA_ID, 0);
        // Counts the posts still due after this one. The default of 1 gives 0, so there is no
        // reschedule; an extra of 3 gives 2, which is passed on to the next schedule.
        int times = intent.getIntExtra(EXTRA_TIMES, 1) - 1;
        long delay = intent.getLongExtra(EXTRA_DELAY, 0);

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = intent.getParcelableExtra(EXTRA_NOTIFICATION);
        notificationManager.notify(notificationId, notification);
        EventLogger.logEvent("Push notification");

        // Reschedule while repeats remain
        if (times > 0 && delay > 0) {
            NotificationHelper helper = new NotificationHelper(context);
            // The rescheduled notification is rebuilt from the challenge string, not taken from
            // the parcelable received here.
            notification = helper.buildNotification(context.getString(R.string.challenge_string));
            helper.scheduleNotification(notification, delay, times);
        }
    }
}
