/*
 * Gives the app one shared SQLiteOpenHelper for sports.db, which is created with eight tables from
 * the schema classes.
 */
package db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Holds the one helper of the app's message, ad, frame and rank tables. */
public class DatabaseManager {

	private static DatabaseManager instance;

	private final SQLiteOpenHelper helper;

	private DatabaseManager(Context context) {
		// This is version 2: a database made at version 1 goes through onUpgrade, and a new one
		// goes through onCreate.
		helper = new SQLiteOpenHelper(context, "sports.db", null, 2) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL(PrivateMsgSchema.createSql());
				db.execSQL(PrivateMessageAllSchema.createSql());
				db.execSQL(AdsSchema.createSql());
				db.execSQL(PhotoFramesSchema.createSql());
				db.execSQL(RankSchema.createWeekSql());
				db.execSQL(RankSchema.createMonthSql());
				db.execSQL(RankSchema.createQuarterSql());
				db.execSQL(RankSchema.createTotalSql());
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				// Only the private message table is handled on upgrade, by these four statements
				// run in this order; no other table is touched.
				db.execSQL(PrivateMsgSchema.renameToBackupSql());
				db.execSQL(PrivateMsgSchema.createSql());
				db.execSQL(PrivateMsgSchema.copyFromBackupSql());
				db.execSQL(PrivateMsgSchema.dropBackupSql());
			}
		};
	}

	public static synchronized DatabaseManager getInstance(Context context) {
		if (instance == null) {
			// Built on the application context, so it outlives any one screen.
			instance = new DatabaseManager(context.getApplicationContext());
		}
		return instance;
	}

	public SQLiteOpenHelper getHelper() {
		return helper;
	}
}
