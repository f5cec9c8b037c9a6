/*
 * Tests the receiver's conversation list against the local backend and the watch sync fakes. Each
 * test signs in two users, keeps the first one's session to send a message to the second, then
 * opens the main screen and its friends page through the shared helpers. One test follows a
 * message from unread to read. The other deletes a conversation while the watch is unlinked and
 * checks that the deletion is queued and then sent once the watch links.
 */
package com.valroto.diandianrunning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import cn.ingenic.indroidsync.DefaultSyncManager;
import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.WatchLinkTest;
import com.valroto.diandianrunning.pedometer.PedometerActivity;

import db.PendingDeleteDb;
import java.util.List;
import model2.PrivateMsgStatus;
import model2.UserDetail;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import server.BackendServer;

/** B's conversation list: a message from A shows unread, reading it clears that, delete removes it. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {

	/**
	 * The backend is started once for the class, because sign-in, sending and the list's load all
	 * reach it.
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
	 * The Robolectric application, cast so the tests can read its session, its signed-in user and
	 * its DAO.
	 */
	private final SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();

	/** Ends the watch service, so that its scheduled sync does not run on into later tests. */
	@After
	public void unlinkWatch() {
		new WatchLinkTest().unlinkWatch();
	}

	/** Opens the main screen's friends page; its first tab, the conversation list, once loaded. */
	public static PrivateMsgFragment showList(ActivityController<MainFragmentActivity> home) {
		((View) home.get().getResideMenu().getMenuItems().get(1)).performClick();
		// Runs the main looper's queued work, so the friends fragment is in main_content before it
		// is looked up.
		ShadowLooper.idleMainLooper();
		SportsFriendsFragment friends = (SportsFriendsFragment) home.get().getSupportFragmentManager()
				.findFragmentById(R.id.main_content);
		// The pager adapter's fragment list: index 0 is the conversation list and index 1 is the
		// nearby tab.
		List<?> tabs = ((FriendsPagerAdapter) friends.viewPager.getAdapter()).fragments;
		PrivateMsgFragment fragment = (PrivateMsgFragment) tabs.get(0);
		NearbyFragment nearby = (NearbyFragment) tabs.get(1); // the tab shown first
		// The list counts as loaded only when its adapter exists, the fragment's static loading
		// flag is off and the nearby tab has closed its loading dialog.
		Screens.waitFor(() -> fragment.adapter != null && !PrivateMsgFragment.loading
				&& !nearby.loadingDialog3.isShowing());
		return fragment;
	}

	public static ActivityController<MainFragmentActivity> mainScreen() throws Exception {
		WatchLinkTest.linkWatch(); // the main screen binds the watch service
		// setup drives the activity through create, start and resume, so the watch binding begins
		// here.
		ActivityController<MainFragmentActivity> home = Robolectric.buildActivity(MainFragmentActivity.class).setup();
		Screens.waitFor(() -> !WatchLinkTest.sent("try").isEmpty()); // its first sync, a second after
		return home;
	}

	/**
	 * Builds a fresh row from the adapter instead of reading the list's children, so the row
	 * reflects the adapter's current data.
	 */
	private static View row(PrivateMsgFragment fragment, int position) {
		return fragment.adapter.getView(position, null, fragment.listView);
	}

	@Test
	public void aMessageShowsUnreadUntilItIsRead() throws Exception {
		UserDetail a = PrivateMessageTest.signIn("13911000021", "ChatAmy");
		// The first user's session is kept before the second sign-in replaces it, so the message
		// can be sent as the first user.
		String aSession = app.getSessionId();
		PrivateMessageTest.signIn("13911000022", "ChatBob");
		ActivityController<MainFragmentActivity> host = mainScreen();
		// The recipient uid is read from the signed-in user, who is now the second user.
		ApiJsonParser.sendMessage(aSession, app.getSportUser().getUid(), "hi Bob", "", 0);
		PrivateMessageTest.signIn("13911000022", "ChatBob"); // the profile now counts it unread
		PrivateMsgFragment fragment = showList(host);

		assertEquals(1, fragment.messages.size());
		assertEquals("ChatAmy", ((PrivateMsgStatus) fragment.messages.get(0)).getUserPrimsgAll().getName());
		assertEquals(View.VISIBLE, row(fragment, 0).findViewById(R.id.privatemsg_unread).getVisibility());
		assertEquals("the badge goes once the list is loaded", View.GONE,
				host.get().findViewById(R.id.msg_badge).getVisibility());

		// Tapping the sender's avatar starts the profile screen, with the sender's uid in the ID
		// extra.
		row(fragment, 0).findViewById(R.id.privatemsg_face).performClick();
		Intent page = shadowOf(host.get()).getNextStartedActivity();
		assertEquals(PedometerActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(a.getUid(), page.getIntExtra("ID", 0));

		// Tapping the row opens the chat with the sender's uid. Building that chat and waiting for
		// its dialog to close lets it mark the conversation read in the DAO.
		fragment.listView.performItemClick(row(fragment, 0), 0, 0);
		Intent open = shadowOf(host.get()).getNextStartedActivity();
		assertEquals(a.getUid(), open.getIntExtra("uid", 0));
		SportsPersonalMsg chat = Robolectric.buildActivity(SportsPersonalMsg.class, open).setup().get();
		Screens.waitFor(() -> !chat.progressDialog.isShowing());
		Screens.waitFor(() -> "read".equals(app.getSportsDAO()
				.queryPrivateMsg("tb_privatemessageAll", fragment.userId, "ChatAmy").getMsgStatus()));
		// The test relies on this pause and resume to refresh the list before the row is rebuilt
		// without its unread marker.
		host.pause().resume();
		assertEquals(View.GONE, row(fragment, 0).findViewById(R.id.privatemsg_unread).getVisibility());
	}

	@Test
	public void deleteRemovesTheConversationAndTellsTheWatchOnceLinked() throws Exception {
		PrivateMessageTest.signIn("13911000023", "ChatCat");
		String cSession = app.getSessionId();
		PrivateMessageTest.signIn("13911000024", "ChatDan");
		ApiJsonParser.sendMessage(cSession, app.getSportUser().getUid(), "hi Dan", "", 0);
		PrivateMsgFragment fragment = showList(mainScreen());
		// Drains work posted by the list's load before the messages are counted.
		ShadowLooper.idleMainLooper();
		assertEquals(1, fragment.messages.size());

		// With the sync disconnected the deletion cannot reach the watch, so it has to be queued.
		DefaultSyncManager.setConnected(false);
		// The long-click listener is called directly. It opens deleteDialog, and that dialog's
		// btn_update confirms the deletion.
		fragment.listView.getOnItemLongClickListener().onItemLongClick(fragment.listView, row(fragment, 0), 0, 0);
		fragment.deleteDialog.findViewById(R.id.btn_update).performClick();
		assertEquals(0, fragment.adapter.getCount());
		assertTrue(app.getSportsDAO().queryPrivateMsgs("tb_privatemessageAll", app.getSportUser().getUid()).isEmpty());
		// The queued deletion is recorded by the sender's name, which is read from the name
		// column.
		Cursor pending = fragment.pendingDeleteDb.queryAll();
		assertTrue("kept until the watch is told", pending.moveToFirst());
		assertEquals("ChatCat", pending.getString(pending.getColumnIndex("name")));
		pending.close();

		// Clearing the sent log first makes index 0 the first message sent after connecting.
		DefaultSyncManager.sent().clear();
		// The asserts follow with no wait, so connecting must send the queued deletion straight
		// away and empty the queue.
		DefaultSyncManager.setConnected(true);
		assertEquals("deletepri", DefaultSyncManager.sent().get(0).getString("type"));
		assertEquals("ChatCat", DefaultSyncManager.sent().get(0).getString("delete"));
		pending = fragment.pendingDeleteDb.queryAll();
		assertEquals("told once the watch links", 0, pending.getCount());
		pending.close();
		Screens.waitFor(() -> !WatchLinkTest.sent("weather").isEmpty()); // linking sends it too
		// Disconnecting again means later tests start with the sync unlinked.
		DefaultSyncManager.setConnected(false);
	}
}
