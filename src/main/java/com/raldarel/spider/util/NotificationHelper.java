/*
 * Builds a notification that opens MainActivity when tapped, and schedules a broadcast to
 * ShowNotification after a delay through AlarmManager. The scheduled intent carries the
 * notification itself, the current static notificationId, the times count and the delay as extras.
 * buildNotification also creates the channel that the notification names, on O and later.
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

/**
 * Builds notifications and schedules them through AlarmManager.
 */
public class NotificationHelper {
    /**
     * Static and mutable, so the value it holds when scheduleNotification runs is the one sent
     * with the alarm.
     */
    public static int notificationId = 1;
    private Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    /**
     * time is a delay in milliseconds on the elapsed-realtime clock, which counts deep sleep, and
     * the WAKEUP type wakes the device. Example: 60000 fires about one minute after the call.
     */
    public void scheduleNotification(Notification notification, long time, int times) {
        Intent notificationIntent = new Intent(context, ShowNotification.class);
        notificationIntent.putExtra(ShowNotification.EXTRA_ID, notificationId);
        notificationIntent.putExtra(ShowNotification.EXTRA_NOTIFICATION, notification);
        notificationIntent.putExtra(ShowNotification.EXTRA_TIMES, times);
        notificationIntent.putExtra(ShowNotification.EXTRA_DELAY, time);

        // Extras do not make PendingIntents distinct, so with request code 0 every call shares
        // one, and a new alarm (with the new extras) replaces any pending one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, notificationIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        long futureInMillis = SystemClock.elapsedRealtime() + time;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        int androidVersion = android.os.Build.VERSION.SDK_INT;
        // From S on, the inexact set is used, since exact alarms there need a special permission.
        // From M up to S, setExactAndAllowWhileIdle keeps Doze from holding the alarm. From KITKAT
        // up to M, setExact is needed because plain set became inexact from KITKAT.
        if (androidVersion >= Build.VERSION_CODES.S) {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
        } else if (androidVersion >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
        } else if (androidVersion >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis,
                    pendingIntent);
        }
    }


    public Notification buildNotification(String action) {
        // Called on every build; creating a channel whose id already exists does not reset it.
        createChannel(context);
        Intent intent = new Intent(context, MainActivity.class);

        String title = context.getResources().getString(R.string.app_name);

        return new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(action)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(context.getText(R.string.notification_ticker))
                .setContentIntent(PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_IMMUTABLE))
                .build();
    }


    public static final String NOTIFICATION_CHANNEL_ID = "notification";

    private void createChannel(Context context) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id string also serves as the channel name the user sees in settings.
        NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_ID,
                NotificationManager.IMPORTANCE_DEFAULT);

        notificationManager.createNotificationChannel(mChannel);
    }


}
