/*
 * setAlarm and cancelAlarm build the same PendingIntent, so cancelAlarm stops the chain that
 * setAlarm starts and onReceive keeps re-arming.
 */
package com.welnotix.weather.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The minute tick: a one-shot alarm at the next whole minute that asks the weather service to
 * check its data, then arms the next one.
 */
public class MyTimerBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // setPackage limits this broadcast to receivers inside this app.
        context.sendBroadcast(new Intent("action_load_weather").setPackage(context.getPackageName()));
        setAlarm(context);
    }

    private static PendingIntent pendingIntent(Context context) {
        Intent intent = new Intent(context, MyTimerBroadcast.class);
        // The same request code and intent each time find the same PendingIntent, so set replaces
        // a pending alarm instead of adding a second one.
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void setAlarm(Context context) {
        long minute = 60000;
        // Rounds up to the next whole minute: 125000 ms gives 180000, and exactly 120000 still
        // gives 180000.
        long next = (System.currentTimeMillis() / minute + 1) * minute;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake the device, and set may deliver later than the requested time.
        alarmManager.set(AlarmManager.RTC, next, pendingIntent(context));
    }

    public static void cancelAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent(context));
    }
}
