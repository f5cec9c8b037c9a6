/*
 * Stores conversation names as rows of a single table, so deletions can be queued and later read
 * back and removed one by one or all at once.
 */
package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Private-message deletions still to be sent to the watch, by conversation name ("" = all). */
public class PendingDeleteDb extends SQLiteOpenHelper {

	private static PendingDeleteDb instance;

	private PendingDeleteDb(Context context) {
		super(context, "pending_delete.db", null, 1);
	}

	public static synchronized PendingDeleteDb getInstance(Context context) {
		if (instance == null)
			instance = new PendingDeleteDb(context.getApplicationContext());
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE pending_delete (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public long insert(ContentValues values) {
		return getWritableDatabase().insert("pending_delete", null, values);
	}

	public Cursor queryAll() {
		// The caller owns the returned cursor and must close it.
		return getReadableDatabase().query("pending_delete", null, null, null, null, null, null);
	}

	public int delete(String name) {
		// Removes every row with this name, so a name queued twice goes in one call. Returns how
		// many rows were removed.
		return getWritableDatabase().delete("pending_delete", "name=?", new String[] { name });
	}

	public int deleteAll() {
		// Clears the whole queue and returns the number of rows removed.
		return getWritableDatabase().delete("pending_delete", null, null);
	}
}
