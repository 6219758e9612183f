/*
 * When the service is created, it reads the notification switch and registers a daily repeating
 * RTC_WAKEUP alarm for 21:30 local time. The alarm broadcasts to AlarmNotificationReceiver. If
 * 21:30 has already passed today, the first trigger moves to tomorrow. The service cannot be
 * bound, since onBind returns null, and a start command does nothing beyond asking not to be
 * recreated.
 */
package com.torlavex.dreamdiary;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import java.util.Calendar;

public class AlarmService extends Service {

    public AlarmService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //Paramètres
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        notification = sharedPreferences.getBoolean(NOTIFICATION, true);

        startAlarm(notification, true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return START_NOT_STICKY; // Le système ne recrée pas le service s'il est arrêté.
    }

    /**
     * When set is false, nothing is scheduled, and an alarm registered earlier is not cancelled
     * either.
     */
    private void startAlarm(boolean set, boolean reset) {
        AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
        Calendar alarmCalendar = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        alarmCalendar.set(Calendar.HOUR_OF_DAY, 21);
        alarmCalendar.set(Calendar.MINUTE, 30);
        alarmCalendar.set(Calendar.SECOND, 0);


        // This broadcast PendingIntent matches on request code 0 and the same target, so
        // setRepeating replaces any earlier alarm for it instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(AlarmService.this, 0, new Intent(AlarmService.this, AlarmNotificationReceiver.class), 0);

        long alarmStartTime = alarmCalendar.getTimeInMillis();

        // Example: created at 22:00, the 21:30 time today is already behind now, so the else
        // branch adds a day and the first trigger is tomorrow at 21:30. Created at 20:00, it fires
        // today.
        if(alarmStartTime >= now.getTimeInMillis()){
            if(set){
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarmStartTime, AlarmManager.INTERVAL_DAY, pendingIntent);
            }
        }else{
            alarmCalendar.add(Calendar.DAY_OF_MONTH, 1);
            long nextDay = alarmCalendar.getTimeInMillis();
            if(set){
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, nextDay, AlarmManager.INTERVAL_DAY, pendingIntent);
            }
        }
    }

    public static final String SHARED_PREFS = "sharedPrefs";
    public static final String NOTIFICATION = "notification";
    boolean notification;
}
