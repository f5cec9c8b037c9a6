/*
 * Schedules two AlarmManager broadcasts from one shared instance. startAlarm sets a repeating
 * wake-up broadcast every 300000 ms (five minutes) from now and cancels the inactivity reminder.
 * cancelAlarm stops the repeating broadcast and sets the reminder one hour ahead. The two
 * PendingIntents use request codes 0 and 1, so each can be cancelled without touching the other.
 */
package com.valroto.diandianrunning.pedometer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AlarmScheduler {
    private static AlarmScheduler instance = null;

    private Context context = null;

    private AlarmScheduler(Context argContext) {
        context = argContext;
    }

    /**
     * Only the context from the first call is kept; later arguments are ignored.
     */
    public static AlarmScheduler getInstance(Context context) {
        if (null == instance) {
            instance = new AlarmScheduler(context);
        }
        return instance;
    }

    /**
     * 开启定时报警
     */
    public synchronized void startAlarm() {
        Intent intent = new Intent(
                "com.valroto.diandianrunning.pedometer.TimerReceiver.alarmclock");
        // cancelAlarm rebuilds this PendingIntent with the same action and request code 0 so that
        // AlarmManager.cancel matches it.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,
                0);
        long firstime = System.currentTimeMillis();
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        am.setRepeating(AlarmManager.RTC_WAKEUP, firstime,
                300000L, sender);
        am.cancel(reminder());
    }

    /**
     * 取消定时器
     * 
     */
    public synchronized void cancelAlarm() {
        Intent intent = new Intent(
                "com.valroto.diandianrunning.pedometer.TimerReceiver.alarmclock");
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,
                0);
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
        // SportsReceiver reminds the user if no sport starts again within an hour.
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 3600000L, reminder());
    }

    private PendingIntent reminder() {
        return PendingIntent.getBroadcast(context, 1, new Intent(context, SportsReceiver.class),
                PendingIntent.FLAG_IMMUTABLE);
    }
}
