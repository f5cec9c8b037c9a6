/*
 * Runs the activity list against the local backend. Two activities are stored, one with content
 * text and one with a pay note, the list is shown inside the main screen, and a tap on each row is
 * followed to the screen it starts. The first row leads to a web page whose URL carries the
 * activity's id, and the test checks that page's title and loaded URL. The second row opens the
 * detail screen, where applying shows a toast and stores an application in the backend.
 */
package com.valroto.diandianrunning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.ingenic.indroidsync.SportsApp;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class ActivityListTest {

	/**
	 * The backend is started once for the class, because the list and detail screens load and
	 * apply through it.
	 */
	@BeforeClass
	public static void startBackend() throws Exception {
		BackendServer.start();
	}

	@AfterClass
	public static void stopBackend() {
		BackendServer.stop();
	}

	/**
	 * Stores an activity with a fresh id, a title, a fixed time and one extra field named by key.
	 * It returns the row so the test can build the expected URL from its id.
	 */
	private static Map<String, Object> book(String title, String key, String value) {
		Map<String, Object> activity = new LinkedHashMap<String, Object>();
		activity.put("id", Store.newId());
		activity.put("title", title);
		activity.put("activity_time", "2026-10-01");
		activity.put(key, value);
		Store.table("activities").add(activity);
		return activity;
	}

	@Test
	public void listOpensAnActivitysPageOrItsDetail() throws Exception {
		FindTest.signIn(FindTest.addUser("Dorothea"));
		// Clearing first limits the list to the two activities booked here, which the count in the
		// wait below relies on.
		Store.table("activities").clear();
		Map<String, Object> marathon = book("City marathon", "content", "42 km through the city");
		Map<String, Object> relay = book("Club relay", "pay", "Pay 10 at the start");
		SportsApp.getInstance().config = 0; // no watch link for the main screen to bind
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		ActivityList list = new ActivityList();
		main.showPage(list);
		// The adapter fills only after the list's load finishes, so the test polls until both rows
		// are present.
		Screens.waitFor(() -> list.adapter != null && list.adapter.getCount() == 2);

		ListView rows = list.listView;
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals("http://app-server.example/activity/" + marathon.get("id") + ".html",
				page.getStringExtra("action_url"));
		ActivityInfoWebView web = Robolectric.buildActivity(ActivityInfoWebView.class, page).setup().get();
		assertEquals("City marathon", ((TextView) web.findViewById(R.id.base_title)).getText().toString());
		assertEquals(page.getStringExtra("action_url"), shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

		rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivityListDetail.class.getName(), detail.getComponent().getClassName());
		ActivityListDetail relayPage = Robolectric.buildActivity(ActivityListDetail.class, detail).setup().get();
		TextView pay = (TextView) relayPage.findViewById(R.id.detail_report_tv);
		Screens.waitFor(() -> "Pay 10 at the start".equals(pay.getText().toString()));
		relayPage.findViewById(R.id.detail_apply).performClick();
		Screens.waitFor(() -> relayPage.applyResult != null);
		assertEquals("applied", ShadowToast.getTextOfLatestToast());
		assertTrue(Store.find("activity_applies", "activity_id", relay.get("id")) != null);
	}
}
