package com.valroto.diandianrunning.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.FoxSportsSetting;
import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.map.SportingMapActivity;

import java.time.Duration;

import model2.UserDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

	private static void touch(View view, int action, float x) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0));
	}

	/** Starts a run on the Baidu map screen with a good sky and one fix. */
	private static ActivityController<SportingMapActivity> startRun(SportsApp app) {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		app.getSharedPreferences("save_djs", 0).edit().putInt("djs_time", 0).commit();
		SportingMapActivity.gpsLevel = 0;
		ActivityController<SportingMapActivity> run = Robolectric.buildActivity(SportingMapActivity.class).setup();
		LocationManager gps = app.getSystemService(LocationManager.class);
		GnssStatus.Builder sky = new GnssStatus.Builder();
		for (int svid = 1; svid <= 8; svid++) {
			sky.addSatellite(GnssStatus.CONSTELLATION_GPS, svid, 30, 45, 90, true, true, true, false, 0, false, 0);
		}
		shadowOf(gps).simulateGnssStatus(sky.build());
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.9);
		fix.setLongitude(116.4);
		fix.setAccuracy(5);
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(gps).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
		run.get().findViewById(R.id.sport_start).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return run;
	}

	@Test
	public void lockScreenSettingLocksTheRunUntilTheHandleIsSlid() {
		SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();
		UserDetail user = new UserDetail();
		user.setUid(42);
		app.setSportUser(user);
		Robolectric.buildActivity(FoxSportsSetting.class).setup().get().findViewById(R.id.lock_screen_check).performClick();
		SharedPreferences prefs = app.getSharedPreferences("sports42", 0);
		assertTrue(prefs.getBoolean("lockScreen", false));

		ActivityController<SportingMapActivity> run = startRun(app);
		IntentForResult lock = shadowOf(run.get()).getNextStartedActivityForResult();
		assertEquals(LockScreen.class.getName(), lock.intent.getComponent().getClassName());
		assertEquals(SportingMapActivity.REQUEST_LOCK_SCREEN, lock.requestCode);
		assertEquals(View.GONE, run.get().findViewById(R.id.lock_layout).getVisibility());
		run.pause();
		LockScreen screen = Robolectric.buildActivity(LockScreen.class, lock.intent).setup().get();
		View slider = screen.findViewById(R.id.slider_layout);

		// Back does not leave, and a slide let go halfway springs back.
		assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		touch(slider, MotionEvent.ACTION_DOWN, 5);
		touch(slider, MotionEvent.ACTION_MOVE, slider.getWidth() / 2f);
		touch(slider, MotionEvent.ACTION_UP, slider.getWidth() / 2f);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(screen.isFinishing());

		touch(slider, MotionEvent.ACTION_DOWN, 5);
		touch(slider, MotionEvent.ACTION_MOVE, slider.getWidth() - 1);
		touch(slider, MotionEvent.ACTION_UP, slider.getWidth() - 1);
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

		// Back on the run, which locks again after 10 s without a touch.
		shadowOf(run.get()).receiveResult(lock.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
		run.resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertEquals(LockScreen.class.getName(),
				shadowOf(run.get()).getNextStartedActivityForResult().intent.getComponent().getClassName());
		run.pause().stop().destroy();
	}
}
