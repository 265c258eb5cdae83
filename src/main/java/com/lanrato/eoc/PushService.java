package com.lanrato.eoc;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Local notifications. addNotification sets an alarm that starts this service once the delay has
 * passed, and the service then shows the notification.
 */
public class PushService extends Service {

    private static final String CHANNEL_ID = "push";

    public static void addNotification(Context context, long delayTime, String title,
                                       String ticker, String message) {
        Intent intent = new Intent(context, PushService.class)
                .putExtra("title", title)
                .putExtra("ticker", ticker)
                .putExtra("message", message);
        long triggerAt = System.currentTimeMillis() + delayTime;
        // The request code keeps each notification's alarm apart from the others.
        PendingIntent operation = PendingIntent.getService(context, (int) triggerAt, intent,
                PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Allowed while idle, so that the alarm may start this service while the game is away.
        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, operation);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(intent.getStringExtra("title"))
                .setTicker(intent.getStringExtra("ticker"))
                .setContentText(intent.getStringExtra("message"))
                .setAutoCancel(true)
                .build();
        manager.notify(startId, notification);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
