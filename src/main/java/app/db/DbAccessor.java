/*
 * Runs the SQLite reads and writes on the helper it is given, and turns each read into a list by
 * passing every cursor row to a RowMapper. Reads open the readable database and writes the
 * writable one; the helper decides whether to open a new one or reuse one.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the queries of SportsDao on one helper. Rows belong to the user in "touid"; the other
 * party is "uid".
 */
public class DbAccessor {

	private final SQLiteOpenHelper helper;

	public DbAccessor(SQLiteOpenHelper helper) {
		this.helper = helper;
	}

	public SQLiteDatabase getDatabase(boolean writable) {
		return writable ? helper.getWritableDatabase() : helper.getReadableDatabase();
	}

	/**
	 * Maps every row that matches touid and name and returns the first, or null when none match;
	 * no order is given, so with duplicates the first is whichever row SQLite returns first.
	 */
	public Object queryForObject(RowMapper mapper, String table, int uid, String key) {
		List list = map(mapper, getDatabase(false).query(table, null, "touid=? and name=?",
				new String[] { String.valueOf(uid), key }, null, null, null));
		return list.isEmpty() ? null : list.get(0);
	}

	public List queryForList(RowMapper mapper, String table, int uid) {
		return map(mapper, getDatabase(false).query(table, null, "touid=?",
				new String[] { String.valueOf(uid) }, null, null, "addTime desc"));
	}

	public List queryForList(RowMapper mapper, String sql, String[] args) {
		return map(mapper, getDatabase(false).rawQuery(sql, args));
	}

	/**
	 * Marks as read every row that peerUid sent to uid and returns how many rows changed, 0 when
	 * none match.
	 */
	public int update(String table, int uid, int peerUid) {
		android.content.ContentValues values = new android.content.ContentValues();
		values.put("status", "read");
		return getDatabase(true).update(table, values, "touid=? and uid=?",
				new String[] { String.valueOf(uid), String.valueOf(peerUid) });
	}

	public int delete(String table, int uid) {
		return getDatabase(true).delete(table, "uid=?", new String[] { String.valueOf(uid) });
	}

	/**
	 * The cursor is closed even when a mapper throws; the position passed is the row's index from
	 * 0.
	 */
	private List map(RowMapper mapper, Cursor cursor) {
		List list = new ArrayList();
		try {
			while (cursor.moveToNext()) {
				list.add(mapper.mapRow(cursor, cursor.getPosition()));
			}
		} finally {
			cursor.close();
		}
		return list;
	}
}
