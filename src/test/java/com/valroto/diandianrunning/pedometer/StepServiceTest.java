/*
 * Starts StepService under each map type and checks the foreground notification it posts: its id,
 * its title and text strings, and which map screen its tap opens. Map type 1 leads to
 * SportingMapActivity and type 0 to SportingMapActivityGaode.
 */
package com.valroto.diandianrunning.pedometer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.map.SportingMapActivity;
import com.valroto.diandianrunning.map.SportingMapActivityGaode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The step service the map screens start while a sport runs. */
@RunWith(RobolectricTestRunner.class)
public class StepServiceTest {

	/**
	 * The map type is set on the app before the service is created, and a new service is built for
	 * each call. The return value is the intent the notification's PendingIntent would send.
	 */
	private static Intent notificationTarget(int mapType) {
		SportsApp.getInstance().mCurMapType = mapType;
		// Start flags 0 and start id 1.
		StepService service = Robolectric.buildService(StepService.class).create()
				.startCommand(0, 1).get();
		Notification notification = shadowOf(service).getLastForegroundNotification();
		assertEquals(10, shadowOf(service).getLastForegroundNotificationId());
		assertEquals(service.getText(R.string.sports_label),
				notification.extras.getCharSequence(Notification.EXTRA_TITLE));
		assertEquals(service.getText(R.string.steps_counting),
				notification.extras.getCharSequence(Notification.EXTRA_TEXT));
		return shadowOf(notification.contentIntent).getSavedIntent();
	}

	@Test
	public void foregroundNotificationLeadsBackToTheRunningMapScreen() {
		assertEquals(SportingMapActivity.class.getName(),
				notificationTarget(1).getComponent().getClassName());
		assertEquals(SportingMapActivityGaode.class.getName(),
				notificationTarget(0).getComponent().getClassName());
	}
}
