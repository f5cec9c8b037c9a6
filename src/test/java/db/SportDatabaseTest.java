package db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import model2.SportRecord;

@RunWith(RobolectricTestRunner.class)
public class SportDatabaseTest {

	private static ContentValues run(int seconds, double km, String path) {
		ContentValues values = new ContentValues();
		values.put("uid", 7);
		values.put("taskId", 0);
		values.put("sport_type", 1);
		values.put("sport_swim_type", -1);
		values.put("sport_device", 0);
		values.put("sport_start_time", "2015-03-02 08:00:00");
		values.put("sport_time", seconds);
		values.put("sport_step", 900);
		values.put("sport_distance", km);
		values.put("sport_calories", 120.0);
		values.put("sport_speed", km * 3600.0 / seconds);
		values.put("sport_heart_rate", 0.0);
		values.put("sport_isupload", 0);
		values.put("sport_date", "2015-03-02");
		values.put("sport_taskid", 55);
		values.put("sport_lat_lng", path);
		values.put("sport_map_type", 0);
		return values;
	}

	@Test
	public void runSavedThenUpdatedIsReadBackByTheDetailScreen() {
		SportDatabase db = SportDatabase.getInstance(RuntimeEnvironment.getApplication());
		assertTrue(db.insert(run(600, 1.5, "30.1,114.1"), false) > 0);
		assertEquals(1, db.update(run(1200, 3.0, "30.1,114.1;30.2,114.2"), 7, "2015-03-02 08:00:00", true));
		db.close();

		SportRecord byTime = db.queryByStartTime(7, "2015-03-02 08:00:00");
		assertEquals("2015-03-02 08:00:00", byTime.getTitle());
		assertEquals(1, byTime.getStartTime());
		assertEquals(1200, byTime.getRank());
		assertEquals(3.0, byTime.getStartLat(), 0);
		assertEquals(120.0, byTime.getEndLat(), 0);
		assertEquals(9.0, byTime.getStartLng(), 0);
		assertEquals("30.1,114.1;30.2,114.2", byTime.getMapImage());
		assertEquals(900, byTime.getSpeed());
		assertEquals(0, byTime.getCalories());
		assertEquals(-1, byTime.getSteps());
		assertEquals("2015-03-02 08:00:00", db.queryByTaskId(7, 55).getTitle());
		assertNull(db.queryByTaskId(8, 55));

		assertEquals(1, db.queryTimeList(7, "2015-03-02").size());
		assertNull(db.queryTimeList(7, "2015-03-03"));
		assertTrue(db.deleteByStartTime("2015-03-02 08:00:00"));
		assertFalse(db.deleteByStartTime("2015-03-02 08:00:00"));
	}
}
