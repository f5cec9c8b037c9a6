/*
 * Fills the server's help table and checks that the help screen lists its rows from the server in
 * the order they were added. A row's second child stays hidden until the row is clicked.
 */
package com.valroto.diandianrunning;

import static com.valroto.diandianrunning.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class SportsHelpInfoTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		BackendServer.start();
	}

	@AfterClass
	public static void stopBackend() {
		BackendServer.stop();
	}

	private static void addHelp(String title, String msg) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("title", title);
		row.put("msg", msg);
		// Rows go straight into the server's help table, each with the same fixed add_time value.
		row.put("add_time", 1400000000L);
		Store.table("help").add(row);
	}

	@Test
	public void helpListComesFromTheServerAndRowsExpand() throws Exception {
		addHelp("How do I start?", "Open the menu and pick a sport.");
		addHelp("Where are my runs?", "In the history.");
		SportsHelpInfo help = Robolectric.buildActivity(SportsHelpInfo.class).setup().get();
		// The list loads on a background thread, so the test waits until both rows are in the
		// adapter.
		waitFor(() -> help.adapter.getCount() == 2);
		assertEquals("Where are my runs?", help.adapter.getInfoAt(1).getTitle());

		ListView list = (ListView) help.findViewById(R.id.index_help_list);
		HelpInfoRow row = (HelpInfoRow) help.adapter.getView(0, null, list);
		// A row's second child starts hidden.
		assertEquals(View.GONE, row.getChildAt(1).getVisibility());
		list.performItemClick(row, 0, 0);
		// The same view is passed back as convertView, so the adapter binds the state it has after
		// the click onto it.
		row = (HelpInfoRow) help.adapter.getView(0, row, list);
		assertEquals(View.VISIBLE, row.getChildAt(1).getVisibility());
	}
}
