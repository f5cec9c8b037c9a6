package com.valroto.diandianrunning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.ingenic.indroidsync.DefaultSyncManager;
import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.LocalBinder;
import com.valroto.diandianrunning.api.WatchLinkTest;
import com.valroto.diandianrunning.api.WatchService;
import com.valroto.diandianrunning.map.DetailScreensTest;
import com.valroto.diandianrunning.pedometer.PedometerActivity;

import db.PendingDeleteDb;
import java.util.ArrayList;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import server.BackendServer;

/** B's conversation list: a message from A shows unread, reading it clears that, delete removes it. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		BackendServer.start();
	}

	@AfterClass
	public static void stopBackend() {
		BackendServer.stop();
	}

	private final SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();
	private final List<Integer> badges = new ArrayList<Integer>();
	private ServiceController<WatchService> watchService;

	/** Ends the watch service, so that its scheduled sync does not run on into later tests. */
	@After
	public void stopWatchService() {
		if (watchService != null) {
			watchService.destroy();
		}
	}

	private PrivateMsgFragment showList(ActivityController<FragmentActivity> host) {
		app.setFriendsHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				badges.add(msg.what);
			}
		});
		watchService = Robolectric.buildService(WatchService.class).create();
		WatchService watch = watchService.get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WatchService.class),
				new LocalBinder(watch));
		PrivateMsgFragment fragment = new PrivateMsgFragment();
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		host.get().getSupportFragmentManager().executePendingTransactions();
		PrivateMessageTest.waitFor(() -> fragment.adapter != null && !PrivateMsgFragment.loading);
		return fragment;
	}

	private static View row(PrivateMsgFragment fragment, int position) {
		return fragment.adapter.getView(position, null, fragment.listView);
	}

	@Test
	public void aMessageShowsUnreadUntilItIsRead() throws Exception {
		UserDetail a = PrivateMessageTest.signIn("13911000021", "ChatAmy");
		String aSession = app.getSessionId();
		PrivateMessageTest.signIn("13911000022", "ChatBob");
		ApiJsonParser.sendMessage(aSession, app.getSportUser().getUid(), "hi Bob", "", 0);
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		PrivateMsgFragment fragment = showList(host);

		assertEquals(1, fragment.messages.size());
		assertEquals("ChatAmy", ((PrivateMsgStatus) fragment.messages.get(0)).getUserPrimsgAll().getName());
		assertEquals(View.VISIBLE, row(fragment, 0).findViewById(R.id.privatemsg_unread).getVisibility());
		assertEquals("the badge goes once the list is loaded", List.of(8), badges);

		row(fragment, 0).findViewById(R.id.privatemsg_face).performClick();
		Intent page = shadowOf(host.get()).getNextStartedActivity();
		assertEquals(PedometerActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(a.getUid(), page.getIntExtra("ID", 0));

		fragment.listView.performItemClick(row(fragment, 0), 0, 0);
		Intent open = shadowOf(host.get()).getNextStartedActivity();
		assertEquals(a.getUid(), open.getIntExtra("uid", 0));
		SportsPersonalMsg chat = Robolectric.buildActivity(SportsPersonalMsg.class, open).setup().get();
		PrivateMessageTest.waitFor(() -> !chat.progressDialog.isShowing());
		PrivateMessageTest.waitFor(() -> "read".equals(app.getSportsDAO()
				.queryPrivateMsg("tb_privatemessageAll", fragment.userId, "ChatAmy").getMsgStatus()));
		host.pause().resume();
		assertEquals(View.GONE, row(fragment, 0).findViewById(R.id.privatemsg_unread).getVisibility());
	}

	@Test
	public void deleteRemovesTheConversationAndTellsTheWatchOnceLinked() throws Exception {
		PrivateMessageTest.signIn("13911000023", "ChatCat");
		String cSession = app.getSessionId();
		PrivateMessageTest.signIn("13911000024", "ChatDan");
		ApiJsonParser.sendMessage(cSession, app.getSportUser().getUid(), "hi Dan", "", 0);
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		PrivateMsgFragment fragment = showList(host);
		ShadowLooper.idleMainLooper();
		assertEquals(1, fragment.messages.size());

		DefaultSyncManager.setConnected(false);
		fragment.listView.getOnItemLongClickListener().onItemLongClick(fragment.listView, row(fragment, 0), 0, 0);
		fragment.deleteDialog.findViewById(R.id.btn_update).performClick();
		assertEquals(0, fragment.adapter.getCount());
		assertTrue(app.getSportsDAO().queryPrivateMsgs("tb_privatemessageAll", app.getSportUser().getUid()).isEmpty());
		Cursor pending = fragment.pendingDeleteDb.queryAll();
		assertTrue("kept until the watch is told", pending.moveToFirst());
		assertEquals("ChatCat", pending.getString(pending.getColumnIndex("name")));
		pending.close();

		DefaultSyncManager.sent().clear();
		DefaultSyncManager.setConnected(true);
		assertEquals("deletepri", DefaultSyncManager.sent().get(0).getString("type"));
		assertEquals("ChatCat", DefaultSyncManager.sent().get(0).getString("delete"));
		pending = fragment.pendingDeleteDb.queryAll();
		assertEquals("told once the watch links", 0, pending.getCount());
		pending.close();
		DetailScreensTest.await(() -> !WatchLinkTest.sent("weather").isEmpty()); // linking sends it too
		DefaultSyncManager.setConnected(false);
	}
}
