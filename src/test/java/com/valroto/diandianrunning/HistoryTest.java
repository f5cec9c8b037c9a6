package com.valroto.diandianrunning;

import static com.valroto.diandianrunning.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valroto.diandianrunning.map.DetailScreensTest;
import com.valroto.diandianrunning.map.SportTaskDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ingenic.indroidsync.SportsApp;
import db.SportDatabase;
import server.BackendServer;

/** The sport history: the runs kept on the phone and those on the server, by date. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		BackendServer.start();
	}

	@AfterClass
	public static void stopBackend() {
		BackendServer.stop();
	}

	private static String row(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void historyListsALocalAndAnUploadedRunOnTheirDatesAndOpensOne() throws Exception {
		// Element 0 is the uploaded run's user id and element 1 its task id, as the database
		// lookup and the uid extra below use them.
		int[] uploaded = DetailScreensTest.uploadedRun("13800000911", "2015-03-02 08:00:00");
		// Adds a second run for the same user on the phone, a day before the uploaded one.
		DetailScreensTest.storeRun(uploaded[0], "2015-03-01 18:30:00", 0, 1);
		SportsApp.getInstance().mCurMapType = 1;
		HistoryAllActivity history = Robolectric.buildActivity(HistoryAllActivity.class,
				new Intent(SportsApp.getInstance(), HistoryAllActivity.class).putExtra("ID", uploaded[0]))
				.setup().get();
		// Both the adapter being set and the refresh having ended are needed before the rows are
		// read.
		waitFor(() -> history.adapter != null && !history.refreshing);

		ListView list = history.listView;
		assertEquals(2, list.getAdapter().getCount());
		View newest = list.getAdapter().getView(0, null, list);
		View older = list.getAdapter().getView(1, null, list);
		assertEquals("2015-03-02", row(newest, R.id.history_date));
		assertEquals("2015-03-01", row(older, R.id.history_date));
		// The older row shows its own date, since it falls on a different day from the row above
		// it.
		assertEquals(View.VISIBLE, older.findViewById(R.id.history_date).getVisibility());
		assertEquals("00:20:00", row(older, R.id.history_time));
		// After the load, the uploaded run is found in the phone's SportDatabase by user and task
		// id.
		assertNotNull(SportDatabase.getInstance(history).queryByTaskId(uploaded[0], uploaded[1]));

		// Tapping the older row passes its start time and user to the detail screen.
		list.performItemClick(older, 1, 1);
		Intent open = shadowOf(history).getNextStartedActivity();
		assertEquals(SportTaskDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("2015-03-01 18:30:00", open.getStringExtra("startTime"));
		assertEquals(uploaded[0], open.getIntExtra("uid", 0));
	}
}
