/*
 * Posts a reminder notification when its broadcast arrives, opening HomeScreen on tap. It posts
 * only if HomeScreen's last play time is at least a day old. The text alternates between two
 * messages through a static index that lasts only as long as the process.
 */
package com.sm.witchbubblecrush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sm.demo.R;

public class TimeAlarm extends BroadcastReceiver {

    /**
     * Index into the message array; it toggles 0, 1, 0 on each receive, including receives that
     * post nothing.
     */
    static int alarmIndex = 0;
    NotificationManager notificationManager;
    /**
     * Fixed id, so each posted reminder replaces any earlier one still shown.
     */
    public static int NotifID = 4;

    @Override
    public void onReceive(Context context, Intent intent) {
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        CharSequence from = context.getResources().getString(R.string.app_name);
        CharSequence[] message = { "New Level are waiting for you",
                "Relax and Burst some Bubbles" };

        // Request code 0 with an immutable flag; tapping the notification opens HomeScreen.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, HomeScreen.class), PendingIntent.FLAG_IMMUTABLE);

        String appName = context.getResources().getString(R.string.app_name);
        String notification = appName + " "
                + "Notification";
        // Runs on every receive; creating a channel whose id already exists leaves that channel
        // unchanged.
        notificationManager.createNotificationChannel(new NotificationChannel("reminder", appName,
                NotificationManager.IMPORTANCE_DEFAULT));
        Notification notif = new Notification.Builder(context, "reminder")
                .setSmallIcon(com.racinggames.bubble.jelly.crush.R.drawable.icon).setTicker(notification)
                .setWhen(System.currentTimeMillis()).setContentTitle(from)
                .setContentText(message[alarmIndex]).setContentIntent(contentIntent).build();

        // alternate between the two messages
        if (alarmIndex == 1) {
            alarmIndex = 0;
        } else {
            alarmIndex = alarmIndex + 1;
        }
        // The threshold is 86,400,000 ms. Example: a last play 23 hours ago posts nothing but
        // still advances alarmIndex.
        HomeScreen.getLastTime(context);
        // only notify when the last play was at least a day ago
        if (System.currentTimeMillis() - HomeScreen.lastTime >= 1000 * 60 * 60 * 24)
        {
            // Assignment replaces any other flags, leaving only auto-cancel so a tap removes the
            // notification.
            notif.flags = Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(NotifID, notif);
        }
    }
}
