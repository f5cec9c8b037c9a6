package com.valroto.diandianrunning.football;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.FoxSportsType;
import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.Screens;

import model2.UserDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * A match on the heat map screen, opened from the sport-type picker's Football, fed with GPS fixes
 * 0.0001° of latitude (11.1 m) apart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FootballHeatMapTest {
	private static final double LAT = 39.9, LNG = 116.4, STEP = 0.0001;

	private LocationManager locationManager;
	private long fixNanos = 1_000_000_000_000L;

	private void fix(double lat, float speed) {
		fixNanos += 1_000_000_000L;
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(LNG);
		location.setSpeed(speed);
		location.setTime(fixNanos / 1_000_000);
		location.setElapsedRealtimeNanos(fixNanos);
		shadowOf(locationManager).simulateLocation(location);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(FootballHeatMapActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void fixesGiveDistanceSpeedClockAndHeatDots() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the database goes on the card
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		UserDetail user = new UserDetail();
		user.setUid(12);
		((SportsApp) app).setSportUser(user);
		FoxSportsType picker = Robolectric.buildActivity(FoxSportsType.class).setup().get();
		((GridView) picker.findViewById(R.id.typeGridView)).performItemClick(null, 12, 12); // Football
		long opened = System.currentTimeMillis();
		ActivityController<FootballHeatMapActivity> controller = Robolectric.buildActivity(
				FootballHeatMapActivity.class, Screens.waitForStart(picker, FootballHeatMapActivity.class)).setup();
		FootballHeatMapActivity activity = controller.get();

		fix(LAT, 0); // seeds the last position
		fix(LAT + STEP, 4);
		fix(LAT + 2 * STEP, 6);
		fix(LAT + 3 * STEP, 5);

		// Three steps of 11.1 m north; the top speed 6 m/s is 21.6 km/h.
		assertEquals("0.033km", text(activity, R.id.footballDuration));
		assertEquals("21.6km/h", text(activity, R.id.footballDistance));

		// Each step north puts a dot 11 m x 10 px above the centre, coloured for speeds up to 30 m/s.
		ImageView map = (ImageView) activity.findViewById(R.id.allMapCanvas);
		Bitmap heat = ((BitmapDrawable) map.getDrawable()).getBitmap();
		assertNotNull(heat);
		assertEquals(0xFFFFEB3B, heat.getPixel(map.getWidth() / 2 + 6, map.getHeight() / 2 - 110 + 6));
		assertEquals(0, heat.getPixel(map.getWidth() / 2 + 6, map.getHeight() / 2 + 6));

		Screens.waitFor(() -> !text(activity, R.id.statusLabel).endsWith(": 00"));
		long elapsed = System.currentTimeMillis() - opened;
		// The clock counts whole seconds since the start; the average speed is the 33 m over the
		// match's time so far.
		int shown = Integer.parseInt(text(activity, R.id.statusLabel).replace("00: 00: ", ""));
		assertTrue(shown >= 1 && shown <= elapsed / 1000);
		double pace = Double.parseDouble(text(activity, R.id.footballPace).replace("km/h", ""));
		assertTrue(pace <= 0.033 * 3600 && pace >= 0.033 * 3600000 / elapsed - 0.001);

		// The clock's ticks reach the listener, which sets views, on the main thread.
		Thread[] ticked = new Thread[1];
		FootballDataFetcher.getInstance(app).setListener(new DataCallback() {
			public void onLocationUpdate(Bundle data) {
			}

			public void onTimeUpdate(Bundle data) {
				ticked[0] = Thread.currentThread();
			}
		});
		Screens.waitFor(() -> ticked[0] != null);
		assertEquals(Looper.getMainLooper().getThread(), ticked[0]);

		controller.pause().stop().destroy();

		// A second match in the same run is a match of its own, with its own row, fixes, distance
		// and top speed.
		((GridView) picker.findViewById(R.id.typeGridView)).performItemClick(null, 12, 12);
		ActivityController<FootballHeatMapActivity> second = Robolectric.buildActivity(
				FootballHeatMapActivity.class, Screens.waitForStart(picker, FootballHeatMapActivity.class)).setup();
		fix(LAT + 4 * STEP, 0);
		fix(LAT + 5 * STEP, 5);
		assertEquals("0.011km", text(second.get(), R.id.footballDuration));
		assertEquals("18.0km/h", text(second.get(), R.id.footballDistance));
		SQLiteDatabase db = FootballDatabase.getInstance(app).getReadableDatabase();
		assertEquals(2, DatabaseUtils.queryNumEntries(db, "football_match"));
		assertEquals(3, DatabaseUtils.queryNumEntries(db, "football_location", "matches=1"));
		assertEquals(1, DatabaseUtils.queryNumEntries(db, "football_location", "matches=2"));
		second.pause().stop().destroy();
	}
}
