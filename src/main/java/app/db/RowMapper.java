package app.db;

import android.database.Cursor;

/** Turns the cursor's current row into one object. */
public interface RowMapper {
	Object mapRow(Cursor cursor, int position);
}
