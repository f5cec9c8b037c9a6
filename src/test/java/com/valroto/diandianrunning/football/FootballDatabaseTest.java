/*
 * Checks the Robolectric app's FootballDatabase. The first startMatch returns 1, endMatch returns
 * 0, and the next startMatch returns 2. A location put with uid "7" is read back from
 * football_location with its latitude unchanged.
 */
package com.valroto.diandianrunning.football;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FootballDatabaseTest {
    @Test
    public void matchesAreNumberedAndLocationsStoredUnderUidZero() {
        FootballDatabase db = FootballDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.ensureDatabase();
        assertEquals(1, db.startMatch());
        assertEquals(0, db.endMatch());
        assertEquals(2, db.startMatch());
        ContentValues fix = new ContentValues();
        fix.put("uid", "7");
        fix.put("lat", 30.5);
        fix.put("lng", 114.3);
        db.insertLocation(fix);
        Cursor c = db.getWritableDatabase().rawQuery("select uid, lat from football_location", null);
        c.moveToFirst();
        // The fix was put with uid "7", yet the stored row is expected to hold 0.
        assertEquals(0, c.getInt(0));
        assertEquals(30.5, c.getDouble(1), 0);
        c.close();
        db.close();
    }
}
