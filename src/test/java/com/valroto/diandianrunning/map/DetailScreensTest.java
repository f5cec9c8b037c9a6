package com.valroto.diandianrunning.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.valroto.diandianrunning.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ingenic.indroidsync.SportsApp;
import db.SportDatabase;
import model2.UserDetail;

/** A stored run opened on the record screens of both maps. */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

	static final String START = "2015-03-02 08:00:00";
	/** Two stretches of a run with a pause (the 0,0 point) between them. */
	static final String ROUTE = "30.1,114.1;30.2,114.2;0,0;30.3,114.3;30.4,114.4";

	@Before
	public void resetDatabase() throws Exception {
		Field instance = SportDatabase.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	static void signIn(int uid, String session) {
		UserDetail user = new UserDetail();
		user.setUid(uid);
		SportsApp.getInstance().setSportUser(user);
		SportsApp.getInstance().setSessionId(session);
	}

	static void storeRun(int uid, String start, int taskId, int mapType) {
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
		values.put("sport_isupload", taskId > 0 ? 1 : 0);
		values.put("sport_date", start.substring(0, 10));
		values.put("sport_taskid", taskId);
		values.put("sport_lat_lng", ROUTE);
		values.put("sport_map_type", mapType);
		SportDatabase.getInstance(SportsApp.getInstance()).insert(values, true);
	}

	static Intent detail(Class<?> screen, int taskId, int uid, String start) {
		return new Intent(SportsApp.getInstance(), screen).putExtra("taskid", taskId).putExtra("uid", uid)
				.putExtra("startTime", start);
	}

	/** Runs the main looper until the condition holds (background threads post to it). */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(done.getAsBoolean());
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(owner);
	}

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
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("2015-03-02 08:00", text(screen, R.id.starttime));
		assertEquals("00:20:00", text(screen, R.id.timeValue));
		assertEquals("3.00", text(screen, R.id.distanceValue));
		assertEquals("9.00", text(screen, R.id.speedValue));
		List<String> lines = new ArrayList<String>();
		List<String> markers = new ArrayList<String>();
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
		assertEquals(List.of("30.1,114.1;30.2,114.2", "30.3,114.3;30.4,114.4"), lines);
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
		screen.findViewById(R.id.mapdelete).performClick();
		screen.confirmDialog.findViewById(R.id.comfirmButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertNull(SportDatabase.getInstance(screen).queryByStartTime(7, START));
	}
}
