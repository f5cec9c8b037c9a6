/*
 * Checks the scheduling of AlarmScheduler against Robolectric's alarm manager. cancelAlarm leaves
 * one alarm about an hour ahead. A following startAlarm leaves one alarm that repeats every 300000
 * ms, so each call replaces the other's alarm rather than adding one. Firing the hour alarm and
 * idling the main looper posts notification 0 with the reminder text, whose tap opens
 * MainFragmentActivity.
 */
package com.valroto.diandianrunning.pedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.valroto.diandianrunning.MainFragmentActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import cn.ingenic.indroidsync.SportsApp;

/** An hour after a sport stops, the user is reminded to move; a new start calls it off. */
@RunWith(RobolectricTestRunner.class)
public class InactivityReminderTest {

	@Test
	public void anHourAfterTheSportStopsTheReminderIsPosted() throws Exception {
		SportsApp app = SportsApp.getInstance();
		// The isHome flag in the "sports" preferences is set before anything is scheduled.
		app.getSharedPreferences("sports", 0).edit().putBoolean("isHome", true).commit();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		AlarmScheduler scheduler = AlarmScheduler.getInstance(app);

		scheduler.startAlarm();
		// A start followed by a stop is the case the reminder follows.
		scheduler.cancelAlarm();
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm reminder = alarms.peekNextScheduledAlarm();
		long inAnHour = reminder.getTriggerAtMs() - System.currentTimeMillis();
		// Up to 10 s of slack for the time that passes between scheduling and reading the clock
		// here.
		assertTrue(inAnHour > 3590000 && inAnHour <= 3600000);
		scheduler.startAlarm();
		assertEquals(1, alarms.getScheduledAlarms().size());
		// 300000 ms is 5 minutes.
		assertEquals(300000, alarms.peekNextScheduledAlarm().getIntervalMs());

		scheduler.cancelAlarm();
		// Fires the alarm now at the head of the queue, which the cancel just set an hour ahead.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		// The receiver's work is posted to the main looper, so the notification appears only after
		// idling.
		shadowOf(Looper.getMainLooper()).idle();
		Notification notice = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(0);
		// The ticker reads "You haven't exercised for an hour, get moving!"
		assertEquals("你已经一个小时没有运动了,快活动一下吧!", notice.tickerText.toString());
		assertEquals(MainFragmentActivity.class.getName(),
				shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
