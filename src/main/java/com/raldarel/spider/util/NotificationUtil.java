/*
 * Builds a notification that opens MainActivity and arranges for it to be delivered later through
 * an alarm broadcast. getNotification first makes sure the channel exists. scheduleNotification
 * then packs the built notification, its id, delay and interval into an intent for
 * ShowNotification and registers a wakeup alarm on the elapsed-realtime clock.
 */
package com.raldarel.spider.util;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

import com.raldarel.spider.R;
import com.raldarel.spider.activity.MainActivity;

public class NotificationUtil {

    public static final String CHANNEL_NOTIFICATION = "notification";
    /**
     * Sent as the id extra with every scheduled notification; nothing in this class changes it.
     */
    public static int mNotificationId = 1;
    private Context mContext;

    public NotificationUtil(Context context) {
        mContext = context;
    }

    /**
     * Channels exist only from API 26. Creating one again with an existing id adds no duplicate,
     * so this can run before each notification.
     */
    private void prepareNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            return;
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel(CHANNEL_NOTIFICATION, CHANNEL_NOTIFICATION, NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.createNotificationChannel(channel);
    }

    public Notification getNotification(String content) {
        prepareNotificationChannel(mContext);
        Intent notifyIntent = new Intent(mContext, MainActivity.class);

        String title = mContext.getResources().getString(R.string.app_name);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_NOTIFICATION)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(mContext.getText(R.string.notification_ticker))
                .setContentIntent(PendingIntent.getActivity(mContext, 0, notifyIntent, PendingIntent.FLAG_IMMUTABLE));
        return builder.build();
    }

    public void scheduleNotification(Notification notification, long delay, int spaceTime){

        Intent notificationIntent = new Intent(mContext, ShowNotification.class);
        notificationIntent.putExtra(ShowNotification.EXTRA_ID, mNotificationId);
        notificationIntent.putExtra(ShowNotification.EXTRA_NOTIFICATION, notification);
        notificationIntent.putExtra(ShowNotification.EXTRA_TIMES, spaceTime);
        notificationIntent.putExtra(ShowNotification.EXTRA_DELAY, delay);

        // Request code 0 and an intent that differs only in extras resolve to the same
        // PendingIntent. FLAG_UPDATE_CURRENT replaces its extras, and the new alarm replaces any
        // pending one, so only the latest scheduled notification stays queued.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // delay is in milliseconds on a clock that keeps counting during sleep. For example, a
        // delay of 60000 fires about one minute from now, even if the device sleeps.
        long futureInMillis = SystemClock.elapsedRealtime() + delay;
        AlarmManager alarmManager = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On API 31 and later the inexact set is used, so the system may defer delivery. Older
            // versions request an exact time, with idle-mode delivery from API 23.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
        }
    }
}
