/*
 * Builds and posts the daily reminder notification each time its broadcast arrives; AlarmService
 * schedules that broadcast. It reads the "notification" switch from the "sharedPrefs" store, which
 * defaults to on. On Android 8 and later it registers the "daily" channel before posting. It posts
 * under id 1 only when the switch is on. Tapping the notification opens MainActivity.
 */
package com.torlavex.dreamdiary;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class AlarmNotificationReceiver extends BroadcastReceiver {

    public AlarmNotificationReceiver() {
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "daily");

        //Paramètres
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        notification = sharedPreferences.getBoolean(NOTIFICATION, true);

        //PendingIntent qui donne une action se déclenchant a la selection de la notif.
        Intent i = new Intent(context, MainActivity.class);
        // FLAG_ONE_SHOT lets this PendingIntent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_ONE_SHOT);
        // The second setDefaults call replaces the first, so only the sound and lights defaults
        // apply, not vibration.
        builder.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.logo_blue_bright)
                .setContentTitle(context.getResources().getString(R.string.anr_1))
                .setContentIntent(pendingIntent)
                .setContentText(context.getResources().getString(R.string.anr_2))
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                .setContentInfo(context.getResources().getString(R.string.anr_2));

        NotificationManager notificationManager;
        notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8 and later drop a notification whose channel is not registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) notificationManager.createNotificationChannel(new NotificationChannel("daily", context.getString(R.string.asa_lbl_notifications), NotificationManager.IMPORTANCE_DEFAULT));
        if(notification){
            // The fixed id 1 makes each new post replace one that is still showing, so reminders
            // do not pile up.
            notificationManager.notify(1, builder.build());
        }
    }

    public static final String SHARED_PREFS = "sharedPrefs";
    public static final String NOTIFICATION = "notification";
    /**
     * This field is overwritten on every onReceive, so it never carries a value from one broadcast
     * to the next.
     */
    boolean notification;
}
