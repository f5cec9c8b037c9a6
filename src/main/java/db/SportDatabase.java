/*
 * Keeps run records in one table of sport.db under a shared helper. Writes pass their
 * ContentValues straight to the table and are mostly keyed by user id and start time. Reads go
 * through queryRecord for a single SportRecord or through queryTasks for lists of SportTaskDetail,
 * and both read columns by name through text, num and real. Start time is stored as text, so
 * ordering by it compares strings.
 */
package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valroto.diandianrunning.pedometer.SportTaskDetail;

import java.util.ArrayList;
import java.util.List;

import model2.SportRecord;

/** The sport records kept on the phone, one row per run, found by user and start time. */
public class SportDatabase extends SQLiteOpenHelper {

	private static final String TABLE = "sport_task";
	/**
	 * The number of rows per page in getHistoryList.
	 */
	private static final int PAGE_SIZE = 10;
	private static SportDatabase instance;

	private SportDatabase(Context context) {
		super(context, "sport.db", null, 1);
	}

	public static synchronized SportDatabase getInstance(Context context) {
		if (instance == null)
			instance = new SportDatabase(context.getApplicationContext());
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// sport_taskid and taskId are separate columns, and the lookups and deletes here use
		// sport_taskid only.
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, uid INTEGER,"
				+ " taskId INTEGER, sport_type INTEGER, sport_swim_type INTEGER, sport_device INTEGER,"
				+ " sport_start_time TEXT, sport_time INTEGER, sport_step INTEGER, sport_distance REAL,"
				+ " sport_calories REAL, sport_speed REAL, sport_heart_rate REAL, sport_isupload INTEGER,"
				+ " sport_date TEXT, sport_taskid INTEGER, sport_lat_lng TEXT, sport_map_type INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Stores one run; returns its row id, or -1 when it was not stored. */
	public int insert(ContentValues values, boolean finished) {
		// SQLite returns the row id as a long; the cast keeps the -1 failure value as -1.
		return (int) getWritableDatabase().insert(TABLE, null, values);
	}

	public int update(ContentValues values, int uid, String startTime, Boolean finished) {
		// Changes only this user's rows with exactly this start time, and returns how many
		// changed.
		return getWritableDatabase().update(TABLE, values, "uid=? and sport_start_time=?",
				new String[] { String.valueOf(uid), startTime });
	}

	public int updateByStartTime(ContentValues values, String startTime) {
		// Matches on start time alone, across all users.
		return getWritableDatabase().update(TABLE, values, "sport_start_time=?", new String[] { startTime });
	}

	public SportRecord queryByStartTime(int uid, String startTime) {
		return queryRecord("uid=? and sport_start_time=?", String.valueOf(uid), startTime);
	}

	public SportRecord queryByTaskId(int uid, int taskId) {
		return queryRecord("uid=? and sport_taskid=?", String.valueOf(uid), String.valueOf(taskId));
	}

	public void deleteSport(int uid, String startTime) {
		getWritableDatabase().delete(TABLE, "uid=? and sport_start_time=?",
				new String[] { String.valueOf(uid), startTime });
	}

	public void deleteById(int taskId) {
		getWritableDatabase().delete(TABLE, "sport_taskid=?", new String[] { String.valueOf(taskId) });
	}

	public boolean deleteByStartTime(String startTime) {
		// True when at least one row was removed.
		return getWritableDatabase().delete(TABLE, "sport_start_time=?", new String[] { startTime }) > 0;
	}

	/** The runs of one day, or null when none is stored. */
	public List<SportTaskDetail> queryTimeList(int uid, String date) {
		List<SportTaskDetail> list = queryTasks("uid=? and sport_date=?",
				new String[] { String.valueOf(uid), date }, null);
		// An empty result becomes null, so callers must check for null rather than for an empty
		// list.
		return list.isEmpty() ? null : list;
	}

	/** One page (from 0) of the user's runs, newest first. */
	public List<SportTaskDetail> getHistoryList(int uid, int page) {
		// SQLite's limit takes the form offset,count: page 2 gives "20,10", which is rows 21 to 30
		// in start-time order.
		return queryTasks("uid=?", new String[] { String.valueOf(uid) }, page * PAGE_SIZE + "," + PAGE_SIZE);
	}

	/** The start times of the user's runs of one type on one day. */
	public ArrayList<String> getSportDates(int uid, String date, int type) {
		ArrayList<String> list = new ArrayList<String>();
		// Only the start-time column is read, in the order SQLite returns the rows.
		Cursor c = getReadableDatabase().query(TABLE, new String[] { "sport_start_time" },
				"uid=? and sport_date=? and sport_type=?",
				new String[] { String.valueOf(uid), date, String.valueOf(type) }, null, null, null);
		while (c.moveToNext())
			list.add(c.getString(0));
		c.close();
		return list;
	}

	/** Packs a row the way the detail screens unpack it (ApiJsonParser.getLatestSportsInfo's layout). */
	private SportRecord queryRecord(String where, String... args) {
		// Takes the newest matching row by _id, at most one; the result is null when nothing
		// matches.
		Cursor c = getReadableDatabase().query(TABLE, null, where, args, null, null, "_id desc", "1");
		SportRecord record = null;
		if (c.moveToFirst()) {
			record = new SportRecord();
			record.setTitle(text(c, "sport_start_time"));
			record.setStartTime(num(c, "sport_type"));
			record.duration = num(c, "sport_swim_type");
			record.setEndTime(num(c, "sport_device"));
			record.setRank(num(c, "sport_time"));
			record.setStartLat(real(c, "sport_distance"));
			record.setEndLat(real(c, "sport_calories"));
			record.setStartLng(real(c, "sport_speed"));
			record.setEndLng(real(c, "sport_heart_rate"));
			record.setMapImage(text(c, "sport_lat_lng"));
			record.setSpeed(num(c, "sport_step"));
			record.setAvgSpeed(num(c, "sport_map_type"));
			record.calories = num(c, "sport_isupload");
			record.steps = num(c, "sport_swim_type");
		}
		c.close();
		return record;
	}

	private List<SportTaskDetail> queryTasks(String where, String[] args, String limit) {
		List<SportTaskDetail> list = new ArrayList<SportTaskDetail>();
		// Newest start time comes first; a null limit means no paging.
		Cursor c = getReadableDatabase().query(TABLE, null, where, args, null, null,
				"sport_start_time desc", limit);
		while (c.moveToNext()) {
			SportTaskDetail task = new SportTaskDetail();
			task.setUserId(num(c, "uid"));
			task.setTaskId(num(c, "sport_taskid"));
			task.setSportsType(num(c, "sport_type"));
			task.setScore(num(c, "sport_swim_type"));
			task.setEquipment(num(c, "sport_device"));
			task.setStartTime(text(c, "sport_start_time"));
			task.setSportTime(text(c, "sport_time"));
			task.setStepNum(num(c, "sport_step"));
			task.setDistance(real(c, "sport_distance"));
			task.setCalorie(num(c, "sport_calories"));
			task.setVelocity(real(c, "sport_speed"));
			task.setHeartRate(real(c, "sport_heart_rate"));
			task.setExtra(text(c, "sport_date"));
			task.setLatLng(text(c, "sport_lat_lng"));
			task.setBonus(num(c, "sport_map_type"));
			list.add(task);
		}
		c.close();
		return list;
	}

	private static String text(Cursor c, String column) {
		// Both callers query with all columns, so every name used here is present in the cursor.
		return c.getString(c.getColumnIndex(column));
	}

	private static int num(Cursor c, String column) {
		return c.getInt(c.getColumnIndex(column));
	}

	private static double real(Cursor c, String column) {
		return c.getDouble(c.getColumnIndex(column));
	}
}
