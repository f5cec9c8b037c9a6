package app.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database of UserInfoStore. The columns of "users" stand in the order
 * UserInfoStore.loadUserInfos reads them by position.
 */
public class UserDbHelper extends SQLiteOpenHelper {

	public UserDbHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE users (_id INTEGER PRIMARY KEY AUTOINCREMENT, userId TEXT, token TEXT,"
				+ " userAccount TEXT, userName TEXT, userNick TEXT, avatar BLOB, expiresin TEXT,"
				+ " openid TEXT, openkey TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS users");
		onCreate(db);
	}
}
