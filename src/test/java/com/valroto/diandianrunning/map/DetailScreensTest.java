/*
 * Drives the two record screens, the Baidu one and the Amap one, through Robolectric. The runs are
 * either written straight into SportDatabase or uploaded to the local BackendServer, which the
 * class starts before all tests and stops after them. Each test puts a user on SportsApp, stores
 * the run with storeRun, and then opens a screen with an intent from detail that carries task id,
 * uid and start time. The checks cover the shown figures, the route split at its 0,0 pause,
 * deleting and uploading runs, and a voice note opened from its map marker. Private map state is
 * read by reflection through field, so the looked-up names must match the map classes' fields.
 */
package com.valroto.diandianrunning.map;

import static com.valroto.diandianrunning.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valroto.diandianrunning.PrivateMessageTest;
import com.valroto.diandianrunning.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.valroto.diandianrunning.api.ApiJsonParser;

import cn.ingenic.indroidsync.SportsApp;
import db.SportDatabase;
import model2.UserDetail;
import server.BackendServer;

/** A stored run opened on the record screens of both maps. */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

	/**
	 * Start time that keys the stored row; the screens show it cut to minutes.
	 */
	static final String START = "2015-03-02 08:00:00";
	/** Two stretches of a run with a pause (the 0,0 point) between them. */
	static final String ROUTE = "30.1,114.1;30.2,114.2;0,0;30.3,114.3;30.4,114.4";

	@BeforeClass
	public static void startBackend() throws Exception {
		BackendServer.start();
	}

	@AfterClass
	public static void stopBackend() {
		BackendServer.stop();
	}

	/**
	 * Puts a user carrying only a uid, plus the given session id, on the SportsApp singleton that
	 * the screens read; nothing is sent to the backend.
	 */
	public static void signIn(int uid, String session) {
		UserDetail user = new UserDetail();
		user.setUid(uid);
		SportsApp.getInstance().setSportUser(user);
		SportsApp.getInstance().setSessionId(session);
	}

	/**
	 * Inserts one run row with fixed figures (1200 s, 3000 steps, 3.0 distance, 210 calories, 9.0
	 * speed) and ROUTE as its points; the Baidu-screen tests pass mapType 1 and the Amap ones 0.
	 */
	public static void storeRun(int uid, String start, int taskId, int mapType) {
		ContentValues values = new ContentValues();
		values.put("uid", uid);
		values.put("taskId", 0);
		values.put("sport_type", 1);
		values.put("sport_swim_type", 0);
		values.put("sport_device", 0);
		values.put("sport_start_time", start);
		values.put("sport_time", 1200);
		values.put("sport_step", 3000);
		values.put("sport_distance", 3.0);
		values.put("sport_calories", 210.0);
		values.put("sport_speed", 9.0);
		values.put("sport_heart_rate", 0.0);
		// A task id above zero marks the row as uploaded: taskId 0 gives 0, a server id gives 1.
		values.put("sport_isupload", taskId > 0 ? 1 : 0);
		// The first ten characters of start, its day part, fill the date column.
		values.put("sport_date", start.substring(0, 10));
		values.put("sport_taskid", taskId);
		values.put("sport_lat_lng", ROUTE);
		values.put("sport_map_type", mapType);
		SportDatabase.getInstance(SportsApp.getInstance()).insert(values, true);
	}

	/**
	 * The screens look the run up from these three extras; taskid is 0 for a run that exists only
	 * on the phone.
	 */
	static Intent detail(Class<?> screen, int taskId, int uid, String start) {
		return new Intent(SportsApp.getInstance(), screen).putExtra("taskid", taskId).putExtra("uid", uid)
				.putExtra("startTime", start);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Reads a private field declared on the object's own class (getDeclaredField does not search
	 * superclasses) and casts it to whatever type the caller assigns.
	 */
	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(owner);
	}

	/**
	 * Both map libraries' point classes have latitude and longitude fields, so one helper serves
	 * both; 30.1 and 114.1 give "30.1,114.1".
	 */
	private static String latLng(Object point) throws Exception {
		return field(point, "latitude") + "," + field(point, "longitude");
	}

	@Test
	public void storedRunShowsOnTheBaiduScreenSplitAtThePause() throws Exception {
		signIn(7, "");
		storeRun(7, START, 0, 1);
		SportTaskDetailActivity screen = Robolectric
				.buildActivity(SportTaskDetailActivity.class, detail(SportTaskDetailActivity.class, 0, 7, START))
				.setup().get();
		// Runs the work the screen posted to the main looper, such as drawing the route, before
		// anything is asserted.
		shadowOf(Looper.getMainLooper()).idle();

		// 1200 s of sport_time reads 00:20:00, and distance and speed are shown with two decimals.
		assertEquals("2015-03-02 08:00", text(screen, R.id.starttime));
		assertEquals("00:20:00", text(screen, R.id.timeValue));
		assertEquals("3.00", text(screen, R.id.distanceValue));
		assertEquals("9.00", text(screen, R.id.speedValue));
		List<String> lines = new ArrayList<String>();
		List<String> markers = new ArrayList<String>();
		// The Baidu map keeps every overlay in one list; each polyline becomes its points joined
		// with ';', and any other overlay is read as a marker through its position field.
		for (Object overlay : (List<Object>) field(screen.baiduMap, "overlays")) {
			if (overlay instanceof com.baidu.mapapi.map.Polyline) {
				List<String> points = new ArrayList<String>();
				for (Object p : (List<Object>) field(overlay, "points"))
					points.add(latLng(p));
				lines.add(String.join(";", points));
			} else {
				markers.add(latLng(field(overlay, "position")));
			}
		}
		// The 0,0 point splits the five-point route into two lines of two points each and appears
		// in neither.
		assertEquals(List.of("30.1,114.1;30.2,114.2", "30.3,114.3;30.4,114.4"), lines);
		// Markers go at the route's first and last points, then at the two sides of the pause: the
		// end of the first stretch and the start of the second.
		assertEquals(List.of("30.1,114.1", "30.4,114.4", "30.2,114.2", "30.3,114.3"), markers);
	}

	@Test
	public void storedRunShowsOnTheAmapScreenSplitAtThePause() throws Exception {
		signIn(7, "");
		storeRun(7, START, 0, 0);
		SportTaskDetailActivityGaode screen = Robolectric
				.buildActivity(SportTaskDetailActivityGaode.class,
						detail(SportTaskDetailActivityGaode.class, 0, 7, START))
				.setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("2015-03-02 08:00", text(screen, R.id.sport_task_detail_date));
		assertEquals("00:20:00", text(screen, R.id.sport_time));
		assertEquals("3.00", text(screen, R.id.sport_distance));
		List<String> lines = new ArrayList<String>();
		// Amap keeps polylines and markers in separate lists, so no type check is needed.
		for (com.amap.api.maps.model.Polyline line : (List<com.amap.api.maps.model.Polyline>) field(screen.aMap,
				"polylines")) {
			List<String> points = new ArrayList<String>();
			for (com.amap.api.maps.model.LatLng p : line.getPoints())
				points.add(latLng(p));
			lines.add(String.join(";", points));
		}
		List<String> markers = new ArrayList<String>();
		for (com.amap.api.maps.model.Marker marker : (List<com.amap.api.maps.model.Marker>) field(screen.aMap,
				"markers"))
			markers.add(latLng(marker.getPosition()));
		assertEquals(List.of("30.1,114.1;30.2,114.2", "30.3,114.3;30.4,114.4"), lines);
		assertEquals(List.of("30.1,114.1", "30.4,114.4", "30.2,114.2", "30.3,114.3"), markers);
	}

	@Test
	public void ownerDeletesALocalOnlyRunAndTheScreenCloses() throws Exception {
		signIn(7, "");
		storeRun(7, START, 0, 1);
		SportTaskDetailActivity screen = Robolectric
				.buildActivity(SportTaskDetailActivity.class, detail(SportTaskDetailActivity.class, 0, 7, START))
				.setup().get();
		// Delete opens confirmDialog; the run is removed once its confirm button is pressed.
		screen.findViewById(R.id.mapdelete).performClick();
		screen.confirmDialog.findViewById(R.id.comfirmButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// For this local-only run one idle of the main looper is enough, while the uploaded run
		// below has to be awaited with waitFor.
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertNull(SportDatabase.getInstance(screen).queryByStartTime(7, START));
	}

	/** Signs a new user up and in on the backend; returns the user id. */
	static int signUp(String phone) throws Exception {
		// The password is the phone number with R in front; uploadedRun then reads the session
		// that this sign-in leaves on SportsApp.
		return PrivateMessageTest.signIn(phone, "R" + phone).getUid();
	}

	/** Signs a new user up and in on the backend; returns {uid, taskId} of an uploaded run. */
	public static int[] uploadedRun(String phone, String start) throws Exception {
		int uid = signUp(phone);
		String session = SportsApp.getInstance().getSessionId();
		// The server's id for the new task comes back in getExtra; the server copy has the same
		// ROUTE as the stored rows.
		int taskId = ApiJsonParser.saveSportTaskWithId(0, session, 1, 0, 0, start, 1200, 3.0, 210, 9.0, 0,
				ROUTE, 3000, 1).getExtra();
		return new int[] { uid, taskId };
	}

	@Test
	public void ownerDeletesAnUploadedRunHereAndOnTheServer() throws Exception {
		int[] run = uploadedRun("13800000901", START);
		// A local copy under the server task id, so that the screen shows an uploaded run.
		storeRun(run[0], START, run[1], 1);
		SportTaskDetailActivity screen = Robolectric.buildActivity(SportTaskDetailActivity.class,
				detail(SportTaskDetailActivity.class, run[1], run[0], START)).setup().get();
		screen.findViewById(R.id.mapdelete).performClick();
		screen.confirmDialog.findViewById(R.id.comfirmButton).performClick();
		// The screen finishes only after the delete reaches the server, so the test polls rather
		// than idling once.
		waitFor(screen::isFinishing);

		assertNull(SportDatabase.getInstance(screen).queryByTaskId(run[0], run[1]));
		// Once deleted, the server's latest info for that task carries no title.
		assertNull(ApiJsonParser.getLatestSportsInfo(SportsApp.getInstance().getSessionId(), run[0], run[1])
				.getTitle());
	}

	@Test
	public void ownerUploadsALocalRunFromTheAmapScreen() throws Exception {
		int uid = signUp("13800000904");
		storeRun(uid, START, 0, 0);
		SportTaskDetailActivityGaode screen = Robolectric.buildActivity(SportTaskDetailActivityGaode.class,
				detail(SportTaskDetailActivityGaode.class, 0, uid, START)).setup().get();
		// A local 1200 s run is offered for upload.
		assertEquals(View.VISIBLE, screen.commitBtn.getVisibility());
		screen.commitBtn.performClick();
		screen.confirmDialog.findViewById(R.id.ok).performClick();
		// The upload finishes off the main thread; when the button hides, screen.taskId holds the
		// server's id, which is used below to find both copies.
		waitFor(() -> screen.commitBtn.getVisibility() == View.GONE);

		assertEquals(1, SportDatabase.getInstance(screen).queryByStartTime(uid, START).getCalories());
		// The local row and the server copy both get the start time as their title.
		assertEquals(START, SportDatabase.getInstance(screen).queryByTaskId(uid, screen.taskId).getTitle());
		assertEquals(START, ApiJsonParser.getLatestSportsInfo(SportsApp.getInstance().getSessionId(), uid,
				screen.taskId).getTitle());
	}

	@Test
	public void aRunUnderAMinuteIsNotOfferedForUpload() {
		signIn(905, "");
		storeRun(905, START, 0, 0);
		// The update has no where clause, so every stored row's time drops to 30 s.
		SportDatabase.getInstance(SportsApp.getInstance()).getWritableDatabase()
				.execSQL("update sport_task set sport_time = 30");
		SportTaskDetailActivityGaode screen = Robolectric.buildActivity(SportTaskDetailActivityGaode.class,
				detail(SportTaskDetailActivityGaode.class, 0, 905, START)).setup().get();
		assertEquals(View.GONE, screen.commitBtn.getVisibility());
	}

	/** An uploaded run with a voice note: the record screen shows its marker, which opens the pager. */
	private int[] run;

	private SportMediaFileDetailActivity openVoiceNote(String phone) throws Exception {
		run = uploadedRun(phone, START);
		// The bytes only need to exist as a file for the upload; in the playing test, playback is
		// answered by ShadowMediaPlayer's info provider.
		File voice = new File(SportsApp.getInstance().getFilesDir(), "note.amr");
		try (FileOutputStream out = new FileOutputStream(voice)) {
			out.write(new byte[] { 35, 33, 65, 77, 82, 10 });
		}
		// Code 1 is taken as success; the note's point lies between the route's first two points.
		assertEquals(1, ApiJsonParser.uploadSportMedia(SportsApp.getInstance().getSessionId(), run[0], run[1], 2,
				"3", voice.getPath(), "note", "30.15,114.15", 0, 0, 1).getCode());
		storeRun(run[0], START, run[1], 1);
		// The app's map type is set to 1, matching the map type of the stored row opened on the
		// Baidu screen.
		SportsApp.getInstance().mCurMapType = 1;
		SportTaskDetailActivity screen = Robolectric.buildActivity(SportTaskDetailActivity.class,
				detail(SportTaskDetailActivity.class, run[1], run[0], START)).setup().get();
		// The note's marker is added asynchronously, so the test polls until exactly one is there.
		waitFor(() -> screen.extraPoints.size() == 1);
		// The Baidu map's click listener is read by reflection and called with the note's marker,
		// as a tap would; true means the click was handled.
		com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener click = field(screen.baiduMap, "markerClickListener");
		assertTrue(click.onMarkerClick(screen.extraPoints.get(0)));
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(SportMediaFileDetailActivity.class.getName(), open.getComponent().getClassName());
		// The pager is built from the very intent the record screen started, so its extras are the
		// screen's.
		return Robolectric.buildActivity(SportMediaFileDetailActivity.class, open).setup().get();
	}

	@Test
	public void voiceNoteOfARunOpensAndPlays() throws Exception {
		// Every media source reports 3000 ms, which the pager shows as 3″; this has to be set
		// before the pager loads the note.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		SportMediaFileDetailActivity pager = openVoiceNote("13800000902");
		assertEquals("1/1", text(pager, R.id.page_indicator));
		assertEquals("3″", text(pager, R.id.voice_text));

		pager.findViewById(R.id.voice_layout).performClick();
		// The pager keeps its VoicePlayer in a field named photoHelper, and playback starts
		// asynchronously, hence the poll.
		VoicePlayer player = field(pager, "photoHelper");
		waitFor(() -> player.mediaPlayer != null && player.mediaPlayer.isPlaying());
	}

	@Test
	public void ownerDeletesTheOnlyMediaItemAndThePagerCloses() throws Exception {
		SportMediaFileDetailActivity pager = openVoiceNote("13800000903");
		// The signed-in user uploaded this run, and the delete button is shown.
		assertEquals(View.VISIBLE, pager.findViewById(R.id.delete).getVisibility());
		pager.findViewById(R.id.delete).performClick();
		// save_all is the button in deleteDialog that confirms the delete.
		pager.deleteDialog.findViewById(R.id.save_all).performClick();
		waitFor(pager::isFinishing);

		assertTrue(pager.mediaItems.isEmpty());
		// The item must be gone both from the pager's own list and from the server's media list
		// for the task.
		assertTrue(ApiJsonParser.getMediaListByTaskId(SportsApp.getInstance().getSessionId(), run[1]).isEmpty());
	}
}
