/*
 * Keeps one shared SQLite helper for three small tables of daily watch values. Each table has an
 * insert method and an update method, and both pass their ContentValues straight through.
 */
package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The watch's latest daily values: sport type of the day, timer, and step/distance/calories. */
public class DailyDataDb extends SQLiteOpenHelper {

	private static DailyDataDb instance;

	private DailyDataDb(Context context) {
		super(context, "daily_data.db", null, 1);
	}

	public static synchronized DailyDataDb getInstance(Context context) {
		// Uses the application context, so the shared instance holds no activity.
		if (instance == null)
			instance = new DailyDataDb(context.getApplicationContext());
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE daily_type (_id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, type INTEGER)");
		db.execSQL("CREATE TABLE daily_timer (_id INTEGER PRIMARY KEY AUTOINCREMENT, timer TEXT)");
		db.execSQL("CREATE TABLE daily_values (_id INTEGER PRIMARY KEY AUTOINCREMENT, step TEXT, dis TEXT, cal TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public long insertType(ContentValues values) {
		// Returns the new row id, or -1 when the insert fails.
		return getWritableDatabase().insert("daily_type", null, values);
	}

	public int updateType(ContentValues values) {
		// There is no where clause, so every row of daily_type gets the new values and the count
		// of changed rows is returned; the same holds for the other two update methods.
		return getWritableDatabase().update("daily_type", values, null, null);
	}

	public long insertTimer(ContentValues values) {
		return getWritableDatabase().insert("daily_timer", null, values);
	}

	public int updateTimer(ContentValues values) {
		return getWritableDatabase().update("daily_timer", values, null, null);
	}

	public long insertValues(ContentValues values) {
		return getWritableDatabase().insert("daily_values", null, values);
	}

	public int updateValues(ContentValues values) {
		return getWritableDatabase().update("daily_values", values, null, null);
	}
}
