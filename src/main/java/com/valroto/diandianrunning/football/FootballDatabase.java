/*
 * Single SQLite helper that stores GPS points and match records. prepareDbFile puts the database
 * file in a folder on external storage when the card is mounted and sdCardEnabled is true, and
 * otherwise the helper's internal location is used. The getReadableDatabase and
 * getWritableDatabase overrides call prepareDbFile to pick the location. For a newly created card
 * file, the writable path runs onCreate itself, because opening a raw file with
 * SQLiteDatabase.openDatabase bypasses the helper's creation step. startMatch inserts a match row
 * and keeps its id and start time in fields, and endMatch then updates that same row, so they must
 * be called in that order on this instance.
 */
package com.valroto.diandianrunning.football;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Database adapter
 */
 public class FootballDatabase extends SQLiteOpenHelper {

    /**
     * Handle shared by every method. It is filled lazily by ensureDatabase, insertLocation or
     * onCreate, and cleared in close.
     */
    private SQLiteDatabase database = null;

    /**
     * Process-wide instance built on first use by getInstance.
     */
    private static FootballDatabase instance = null;

    public String dbPath;

    public String folderName = "fox"; 
		
    public boolean sdCardEnabled = true;

    /**
     * Set only by prepareDbFile when it creates the card file, and cleared by getWritableDatabase
     * once the tables exist.
     */
    public boolean newDatabase = false;

    private String storageRoot;

    public String createLocationSql = "create table football_location " +
									 "(id integer primary key autoincrement," +
									 "uid integer," +
									 "matches text," +
									 "date text," +
									 "time text," +
									 "lng DOUBLE," +
									 "lat DOUBLE," +
									 "distance text," +
									 "speed text)";

    public String createMatchSql = 	"create table football_match " +
    							    "(id integer primary key autoincrement," +
                                    "start text," +
                                    "start_long long," + 
                                    "end text," +
                                    "end_long long," +
                                    "duration text)";

    /**
     * Id of the row startMatch inserted; endMatch updates the row with this id.
     */
    private int currentMatchId = 0;

    private long matchStartTime = 0;
    private long matchEndTime = 0;

    private FootballDatabase(Context context) {
    	super(context, "football_location_db.db", null, 2);	
    }

    /**
     * Synchronized so that concurrent first calls cannot build two helpers.
     */
    public static synchronized FootballDatabase getInstance(Context context) {
        if (instance == null) 
            instance = new FootballDatabase(context);

        return instance;
    }

    public void ensureDatabase() {
        if (database == null) {
            database = getWritableDatabase();
        }
    }

    public void insertLocation(ContentValues values) {
        if (database == null) {
            database = getWritableDatabase();
        }
       	
        // Every location row gets uid 0, replacing any uid the caller put in values.
        values.put("uid", "0");
        database.insert("football_location", null, values);
    }
	
    /**
     * Returns true when the helper's internal database should be used, either because the SD card
     * is disabled or because it is not mounted. Returns false after setting dbPath on the card.
     * newDatabase becomes true only when the file was just created, and that flag is what triggers
     * table creation, once.
     */
    public boolean prepareDbFile() throws IOException {
    	boolean useInternal = true;
        // set up SD card database
       	if(sdCardEnabled && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
    		useInternal = false;
    		storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    		String sdcardDir = storageRoot + "/" + folderName;

    		File sdFile = new File(sdcardDir);
    		// check folder existence or not
    		if(!sdFile.exists()){
    			sdFile.mkdir();
    		}
    		
            dbPath = sdcardDir + "/" + "football_location_db.db";
            sdFile = new File(dbPath);
            if(!sdFile.exists()) {
                sdFile.createNewFile();
            	newDatabase = true;
            }
    	}
       	return useInternal;
    }
    
    public int startMatch() {
        // The new id is max(id) + 1, so an empty table gives 0 + 1 = 1. The database handle must
        // already be open, through ensureDatabase or an earlier write.
        currentMatchId = queryLastMatchId() + 1;
        
        Log.i("GPSDB", "current match id = " + currentMatchId);
        
        ContentValues values = new ContentValues();
        
        matchStartTime = System.currentTimeMillis();
		
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SS").format(new Date(matchStartTime));

        values.put("start", String.valueOf(time));
        // end equals start and duration is 0 until endMatch updates the row.
        values.put("end", String.valueOf(time));
        values.put("start_long", String.valueOf(matchStartTime));
        values.put("end_long", String.valueOf(matchStartTime));
        
        values.put("duration", "0");
        
        try {
            database.insert("football_match", null, values);
        }catch (Exception e) {
        	e.printStackTrace();
        	// -1 reports a failed insert, which cannot be confused with a positive id.
        	return -1;
        }
        Log.i("GPSDB", "new match start time = " + time);
        return currentMatchId;
    }

    @Override
    public synchronized void close() {
        if (database != null)
           	database.close();
        database = null;

        super.close();
    }

    public int queryLastMatchId() {
        Cursor cursor = database.rawQuery("select max(id) from football_match", null);
        try {
            // max(id) on an empty table yields one row holding NULL, which getInt reads as 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public int endMatch() {
        int ret = 0;
        
        matchEndTime  = System.currentTimeMillis();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SS").format(new Date(matchEndTime));
        ContentValues values = new ContentValues();
        // Duration is in whole seconds, truncated, so 90 500 ms gives 90.
        long  duration = (matchEndTime - matchStartTime) / 1000;
        values.put("end", time);
        values.put("duration", String.valueOf(duration));
        values.put("end_long", String.valueOf(matchEndTime));

        String[] tmp = {String.valueOf(currentMatchId)};
        
        try {
            database.update("football_match", values, "id=?", tmp);
		} catch (Exception e) {
			e.printStackTrace();
			// The method returns 0 on success and -1 only if the update threw.
			ret  = -1;
		}

		return ret;
    }
    
    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase database = null;
        try {
            if(prepareDbFile()){
                database = super.getReadableDatabase();
            }else {
                database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
            }
        }catch(IOException e) {
            // Nothing was opened, so null is returned in this case.
            e.printStackTrace();
            Log.e("GPSDB", "Create SD database fault");
        }
        return database;
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase database = null;
        try {
            if(prepareDbFile()){
                database = super.getWritableDatabase();
            }else {
                database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
                // Tables are created only on the first open of a new card file. Clearing the flag
                // first stops later opens from running the create statements again.
                if(newDatabase) {
                    newDatabase = false;
                    onCreate(database);
                }
            }
        } catch(IOException e){
            e.printStackTrace();
            Log.e("GPSDB", "Create SD database fault");
            // Falls back to the internal database when the card file cannot be prepared.
            database = super.getWritableDatabase();
        }
        return database;
    }
    
	@Override
	public void onCreate(SQLiteDatabase db) {
        // Keeps the handle so that later calls reuse it instead of reopening.
        database = db;
		db.execSQL(createLocationSql);
		db.execSQL(createMatchSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
}
