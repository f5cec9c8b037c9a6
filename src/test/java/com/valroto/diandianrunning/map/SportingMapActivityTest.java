/*
 * Runs the Baidu-map run screen under Robolectric against the local BackendServer and feeds it
 * simulated satellites and GPS fixes. Before each test, a fresh account is signed up, the
 * countdown is turned off, running is chosen as the sport type, and fine location is granted; open
 * then builds the screen, and close tears it down after the test. startRun opens the screen,
 * reports eight satellites, gives one fix and presses start, so the first fix after that seeds the
 * route. The tests check the route, distance and calories, pause, stop, periodic saves, media
 * uploads tied to the server task, the countdown, screen locking, and a start refused without
 * satellites.
 */
package com.valroto.diandianrunning.map;

import static com.valroto.diandianrunning.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ingenic.indroidsync.SportsApp;

import com.baidu.mapapi.model.LatLng;
import com.valroto.diandianrunning.FoxSportsSetting;
import com.valroto.diandianrunning.PrivateMessageTest;
import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.RecordingInfo;
import com.valroto.diandianrunning.UploadActivity;
import com.valroto.diandianrunning.lockscreen.LockScreen;
import com.valroto.diandianrunning.pedometer.StepService;
import com.valroto.diandianrunning.util.CoordinateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import db.SportDatabase;
import server.BackendServer;
import server.Store;

/** A run on the Baidu map screen, fed with GPS fixes 0.001° of latitude (111 m) apart. */
@RunWith(RobolectricTestRunner.class)
public class SportingMapActivityTest {
	private static final double LAT = 39.9, LNG = 116.4, STEP = 0.001;
	/**
	 * Counts sign-ups across tests, so each test gets its own phone number and account.
	 */
	private static int accounts;

	private SportsApp app;
	private int uid;
	private LocationManager locationManager;
	private ActivityController<SportingMapActivity> controller;
	private SportingMapActivity activity;
	/**
	 * Clock of the simulated fixes in nanoseconds; each fix moves it forward 6 s, so fix times
	 * keep rising.
	 */
	private long fixNanos = 1_000_000_000_000L;

	@BeforeClass
	public static void startBackend() throws Exception {
		BackendServer.start();
	}

	@AfterClass
	public static void stopBackend() {
		BackendServer.stop();
	}

	@Before
	public void signInAndOpen() throws Exception {
		// The counter is padded to four digits to form the phone number, and the uid of the new
		// account is kept for the checks on the server's tables.
		uid = PrivateMessageTest.signIn("1370000" + String.format("%04d", ++accounts), "Runner" + accounts).getUid();
		app = (SportsApp) RuntimeEnvironment.getApplication();
		// Zero here, so the other tests start recording on the click; the countdown test sets 2 to
		// show the countdown.
		app.getSharedPreferences("save_djs", 0).edit().putInt("djs_time", 0).commit();
		app.getSharedPreferences("sport_state_" + uid, 0).edit().putInt("typeId", 1).commit();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// The screen keeps the GPS level in a static field, so it is reset here and no earlier
		// test's satellites carry over.
		SportingMapActivity.gpsLevel = 0;
		locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
	}

	private void open() {
		controller = Robolectric.buildActivity(SportingMapActivity.class).setup();
		activity = controller.get();
	}

	/** Closes the screen, so that its record timer does not tick on into later tests. */
	@After
	public void close() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	/**
	 * Reports count GPS satellites, all at the same signal strength, and idles so the screen
	 * updates its GPS level; eight at 30 give level 3 and the good-signal icon.
	 */
	private void satellites(int count, float snr) {
		GnssStatus.Builder status = new GnssStatus.Builder();
		for (int i = 1; i <= count; i++) {
			status.addSatellite(GnssStatus.CONSTELLATION_GPS, i, snr, 45, 90, true, true, true,
					false, 0, false, 0);
		}
		shadowOf(locationManager).simulateGnssStatus(status.build());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Each fix is 5 m accurate at 3 m/s with a fixed longitude, so only latitude changes the
	 * distance: one STEP is about 111 m.
	 */
	private void fix(double lat) throws InterruptedException {
		fixNanos += 6_000_000_000L;
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(LNG);
		location.setAccuracy(5);
		location.setSpeed(3);
		// Wall time in milliseconds follows the same clock as the elapsed-realtime nanoseconds.
		location.setTime(fixNanos / 1_000_000);
		location.setElapsedRealtimeNanos(fixNanos);
		shadowOf(locationManager).simulateLocation(location);
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(30); // RefreshThread redraws the route
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void startRun() throws InterruptedException {
		open();
		satellites(8, 30);
		fix(LAT);
		click(R.id.sport_start);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void pauseAndResumeKeepTheBreakInTheRoute() throws Exception {
		startRun();
		fix(LAT + STEP);
		fix(LAT + 2 * STEP);
		click(R.id.sport_pause);
		fix(LAT + 5 * STEP); // walked on while paused: not in the route
		click(R.id.sport_pause);
		fix(LAT + 10 * STEP);
		fix(LAT + 11 * STEP);

		// Route: LAT+1 and LAT+2 steps, the pause point, then LAT+10 and LAT+11 steps; the fix
		// while paused and the pre-start fix are left out.
		assertEquals(5, activity.pathPoints.size());
		LatLng pause = (LatLng) activity.pathPoints.get(2);
		assertEquals(CoordinateUtil.INVALID_COORD, pause.latitude, 0);
		assertEquals(CoordinateUtil.INVALID_COORD, pause.longitude, 0);
		assertEquals(LAT + 10 * STEP, ((LatLng) activity.pathPoints.get(3)).latitude, 1e-9);
		// 111 m before the pause and 111 m after it; the way between is not counted.
		assertEquals("0.22", text(R.id.distanceView));
	}

	@Test
	public void fixesGiveDistanceAndCaloriesThenFinishUploadsTheRun() throws Exception {
		open();
		satellites(8, 30);
		// Eight satellites at 30 give level 3.
		assertEquals(3, SportingMapActivity.gpsLevel);
		assertEquals(R.drawable.gps_good, shadowOf(((ImageView) activity.findViewById(R.id.gpsImage))
				.getDrawable()).getCreatedFromResId());
		fix(LAT);
		click(R.id.sport_start);
		assertTrue(app.isStartY);
		// Starting also starts StepService, which is found by resolving the started intent.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(StepService.class.getName(),
				app.getPackageManager().resolveService(service, 0).serviceInfo.name);

		for (int i = 1; i <= 4; i++) {
			fix(LAT + i * STEP);
		}
		// The first fix after the start seeds the route; three steps of 111 m follow.
		assertEquals("0.33", text(R.id.distanceView));
		// Running (type 1), weight unset so 65 kg: round(3.5 * 8.3 * 65 / 200 * 60 * 0.333 / 8).
		assertEquals("24", text(R.id.calView));
		assertEquals(4, activity.pathPoints.size());
		// Moves the run to two minutes before stopping.
		runFor(120);
		click(R.id.sport_stop);
		Dialog stopDialog = ShadowDialog.getLatestDialog();
		stopDialog.findViewById(R.id.finish_btn).performClick();

		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		// The finished run is uploaded: the server row has the route's distance, the same
		// calories, and the route as a point string.
		Map<String, Object> task = Store.find("sport_tasks", "uid", uid);
		assertNotNull(task);
		assertEquals(0.333, Double.parseDouble(task.get("sport_distance").toString()), 1e-9);
		assertEquals(24, Double.parseDouble(task.get("sprots_Calorie").toString()), 0);
		assertEquals(CoordinateUtil.toPointString(activity.pathPoints),
				task.get("longitude_latitude"));
		assertEquals(SportTaskDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen opens on the server's task id for this user, and the run screen
		// finishes.
		assertEquals(((Integer) task.get("id")).intValue(), detail.getIntExtra("taskid", 0));
		assertEquals(uid, detail.getIntExtra("uid", 0));
		assertTrue(activity.isFinishing());
	}

	private void runFor(int seconds) throws InterruptedException {
		// Pushes the start back, so elapsed time jumps and the timer only has to tick once to
		// catch up.
		activity.startTimeMillis -= seconds * 1000L;
		waitFor(() -> activity.elapsedSeconds >= seconds); // the record timer ticks each second
	}

	@Test
	public void everyFiveMinutesTheRunIsSavedOnThePhone() throws Exception {
		startRun();
		fix(LAT + STEP);
		fix(LAT + 2 * STEP);
		assertNull(SportDatabase.getInstance(app).queryByStartTime(uid, activity.startTimeText));
		// 300 000 ms ago is five minutes, so the next tick saves the run to the phone.
		activity.startTimeMillis = System.currentTimeMillis() - 300_000;
		activity.heartbeatHandler.sendEmptyMessage(1); // the record timer's tick
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(SportDatabase.getInstance(app).queryByStartTime(uid, activity.startTimeText));
	}

	@Test
	public void photoTakenOnTheRunIsUploadedWithItsTask() throws Exception {
		startRun();
		fix(LAT + STEP);
		fix(LAT + 2 * STEP);
		runFor(10);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(R.id.cameraBtn);
		Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// Opening the camera creates the server task in the background; the photo can only be tied
		// to it once remoteTaskId is set.
		waitFor(() -> activity.remoteTaskId > 0);
		Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		// An 8 by 8 JPEG is written where the screen expects the camera's picture, and then the
		// result is delivered.
		try (FileOutputStream out = new FileOutputStream(activity.photoPath)) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		waitFor(() -> Store.find("sport_media", "task_id", activity.remoteTaskId) != null);
		Map<String, Object> media = Store.find("sport_media", "task_id", activity.remoteTaskId);
		// Type 1 is a photo, placed at the last fix.
		assertEquals("1", media.get("type"));
		assertEquals(CoordinateUtil.toPointString(activity.lastLatLng), media.get("location"));
		assertNotNull(Store.files.get(media.get("path")));
		waitFor(() -> app.getString(R.string.upload_success).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void voiceNoteRecordedOnTheRunIsUploadedWithItsTask() throws Exception {
		startRun();
		fix(LAT + STEP);
		fix(LAT + 2 * STEP);
		runFor(10);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(R.id.voiceBtn);
		Intent voice = shadowOf(activity).getNextStartedActivityForResult().intent;
		waitFor(() -> activity.remoteTaskId > 0);
		UploadActivity upload = Robolectric.buildActivity(UploadActivity.class, voice).setup().get();
		View record = upload.findViewById(R.id.button_reset);
		// A long click starts recording; the one-second sleep before lifting the finger gives a
		// duration of 1.
		record.performLongClick();
		// UploadThread reads the clip from /sdcard/Recording/, where the recorder writes on a phone.
		File clip = new File("/sdcard/Recording", RecordingInfo.file.getName());
		clip.getParentFile().mkdirs();
		Files.write(clip.toPath(), "voice-bytes".getBytes("UTF-8"));
		try {
			Thread.sleep(1000);
			long now = SystemClock.uptimeMillis();
			record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
			upload.findViewById(R.id.base_right_layout).performClick();
			waitFor(upload::isFinishing);
		} finally {
			clip.delete();
		}
		// The upload screen answers with REQUEST_UPLOAD as its result code and an isFinish extra.
		assertEquals(SportingMapActivity.REQUEST_UPLOAD, shadowOf(upload).getResultCode());
		assertTrue(shadowOf(upload).getResultIntent().getBooleanExtra("isFinish", false));
		Map<String, Object> media = Store.find("sport_media", "task_id", activity.remoteTaskId);
		// Type 2 is a voice note; its stored bytes are the clip written above.
		assertEquals("2", media.get("type"));
		assertEquals("1", media.get("durations"));
		assertEquals(CoordinateUtil.toPointString(activity.lastLatLng), media.get("location"));
		assertEquals("voice-bytes", new String(Store.files.get(media.get("path")), "UTF-8"));
	}

	@Test
	public void stopThenContinueOrDiscard() throws Exception {
		startRun();
		fix(LAT + STEP);
		fix(LAT + 2 * STEP);
		// Creates the server task that the discard must delete.
		activity.createRemoteTask(); // as a photo or voice note does during the run
		waitFor(() -> activity.remoteTaskId > 0);
		assertNotNull(Store.find("sport_tasks", "id", activity.remoteTaskId));

		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// While recording, a reminder repeats every 300 000 ms (five minutes).
		assertEquals(300_000, alarms.peekNextScheduledAlarm().getIntervalMs());
		click(R.id.sport_stop);
		assertFalse(activity.recording);
		assertEquals("only the one-shot inactivity reminder is left", 0,
				alarms.peekNextScheduledAlarm().getIntervalMs());
		ShadowDialog.getLatestDialog().findViewById(R.id.continue_btn).performClick();
		assertTrue(activity.recording);
		assertEquals(300_000, alarms.peekNextScheduledAlarm().getIntervalMs());
		// After continuing, the route is LAT+1, LAT+2 and LAT+3 steps: two steps, 222 m.
		fix(LAT + 3 * STEP);
		assertEquals("0.22", text(R.id.distanceView));

		click(R.id.sport_stop);
		ShadowDialog.getLatestDialog().findViewById(R.id.delete_btn).performClick();
		assertTrue(activity.isFinishing());
		// Discarding finishes the screen at once, but the server task is deleted in the
		// background, hence the poll.
		waitFor(() -> Store.find("sport_tasks", "id", activity.remoteTaskId) == null);
	}

	@Test
	public void countdownThenLockAfterTenSecondsWithoutTouch() throws Exception {
		app.getSharedPreferences("save_djs", 0).edit().putInt("djs_time", 2).commit();
		startRun();
		waitFor(() -> activity.countdownLayout.getVisibility() == View.VISIBLE); // started from its own thread
		assertFalse(activity.recording);
		// Three seconds cover the two-second countdown, after which recording starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(View.GONE, activity.countdownLayout.getVisibility());
		assertTrue(activity.recording);

		View lock = activity.findViewById(R.id.lock_layout);
		// With the lock-screen setting off, the run locks through the screen's own lock_layout.
		assertEquals(View.VISIBLE, lock.getVisibility());
		View slider = activity.findViewById(R.id.slideView);
		slide(slider, slider.getWidth() - 1);
		assertEquals(View.GONE, lock.getVisibility());
		// Nine seconds after the slide the screen is still open, and after 11 it is locked again:
		// the lock comes at 10 s without a touch.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		assertEquals(View.GONE, lock.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.VISIBLE, lock.getVisibility());
	}

	/** Drags the slider's handle from its start to x and lets go. */
	private static void slide(View slider, float x) {
		// Touches at mid-height and starts 5 px in, to land on the handle.
		float y = slider.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
		slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
		slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void lockScreenSettingLocksTheRunUntilTheHandleIsSlid() throws Exception {
		Robolectric.buildActivity(FoxSportsSetting.class).setup().get().findViewById(R.id.lock_screen_check).performClick();
		// The setting is stored per user under lockScreen.
		assertTrue(app.getSharedPreferences("sports" + uid, 0).getBoolean("lockScreen", false));

		startRun();
		// With the setting on, the start opens LockScreen for a result instead of showing
		// lock_layout.
		IntentForResult lock = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(LockScreen.class.getName(), lock.intent.getComponent().getClassName());
		assertEquals(SportingMapActivity.REQUEST_LOCK_SCREEN, lock.requestCode);
		assertEquals(View.GONE, activity.findViewById(R.id.lock_layout).getVisibility());
		// Paused as the run screen would be while LockScreen covers it.
		controller.pause();
		LockScreen screen = Robolectric.buildActivity(LockScreen.class, lock.intent).setup().get();
		View slider = screen.findViewById(R.id.slider_layout);

		// Back does not leave, and a slide let go halfway springs back.
		assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		slide(slider, slider.getWidth() / 2f);
		assertFalse(screen.isFinishing());
		slide(slider, slider.getWidth() - 1);
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

		// Back on the run, which locks again after 10 s without a touch.
		shadowOf(activity).receiveResult(lock.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
		controller.resume();
		// Eleven seconds after resuming with no touch, LockScreen is started again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertEquals(LockScreen.class.getName(),
				shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void noGpsSignalRefusesTheStart() throws Exception {
		open();
		// No satellites were reported and the GPS level is still 0, so a fix alone does not allow
		// the start.
		fix(LAT);
		click(R.id.sport_start);
		assertFalse(app.isStartY);
		assertFalse(activity.recording);
		assertEquals(app.getString(R.string.is_finishing), ShadowToast.getTextOfLatestToast());
		// No step service is started either.
		assertNull(shadowOf(app).getNextStartedService());
	}
}
