package com.valroto.diandianrunning.api;

import static com.valroto.diandianrunning.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.support.v4.content.LocalBroadcastManager;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.ConversationListTest;
import com.valroto.diandianrunning.MainFragmentActivity;
import com.valroto.diandianrunning.PrivateMessageTest;
import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.SportsService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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

/** The unread count that MessageService's poll hands to the pages and to the status bar. */
@RunWith(RobolectricTestRunner.class)
public class UnreadCountTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		BackendServer.start();
	}

	@AfterClass
	public static void stopBackend() {
		BackendServer.stop();
	}

	private final SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();
	private ActivityController<MainFragmentActivity> home;

	@After
	public void unlinkWatch() {
		new WatchLinkTest().unlinkWatch();
	}

	/** The main screen with its friends page open, and the message poll that the app starts. */
	private MessageService poll() throws Exception {
		app.StartMessageTask();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(MessageService.class.getName(), started.getComponent().getClassName());
		home = ConversationListTest.mainScreen();
		ConversationListTest.showList(home);
		return Robolectric.buildService(MessageService.class, started).create().get();
	}

	/** The friends page's unread badge. */
	private TextView badge() {
		return (TextView) home.get().findViewById(R.id.msg_badge);
	}

	private void runPoll(MessageService service) {
		new SessionUserLoader(service).run();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void unreadCountGoesUpAndDownAfterReading() throws Exception {
		UserDetail a = PrivateMessageTest.signIn("13911000011", "ChatAnn");
		String aSession = app.getSessionId();
		UserDetail b = PrivateMessageTest.signIn("13911000012", "ChatBen");
		MessageService service = poll();
		assertEquals(0, ApiJsonParser.sendMessage(aSession, b.getUid(), "hi Ben", "", 0).getCode());

		runPoll(service);
		assertEquals(1, app.getSportUser().getMsgCounts().getPrimsg());
		assertEquals(View.VISIBLE, badge().getVisibility());
		assertEquals("1", badge().getText().toString());

		PrivateMessageTest.openChat(a);
		runPoll(service);
		assertEquals(0, app.getSportUser().getMsgCounts().getPrimsg());
		assertEquals("no new count once read", "1", badge().getText().toString());
	}

	@Test
	public void inTheBackgroundNewMessagesAreNotifiedOnce() throws Exception {
		UserDetail c = PrivateMessageTest.signIn("13911000013", "ChatCal");
		String cSession = app.getSessionId();
		UserDetail d = PrivateMessageTest.signIn("13911000014", "ChatDot");
		app.getSharedPreferences("user_login_info", 0).edit().putString("account", "13911000014").commit();
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(Collections.emptyList());
		MessageService service = poll();
		ApiJsonParser.sendMessage(cSession, d.getUid(), "hi Dot", "", 0);

		runPoll(service);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(nm).getNotification(100);
		assertNotNull(notification);
		assertEquals("You have 1 private messages, tap to view",
				notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(app.getPackageName(), open.getPackage());
		assertEquals(Intent.ACTION_MAIN, open.getAction());

		nm.cancelAll();
		runPoll(service);
		assertEquals("the same count is not told again", 0, shadowOf(nm).size());
		assertEquals(View.GONE, badge().getVisibility());
	}

	@Test
	public void theSessionBroadcastHasSportsServiceSendTheMessageBox() throws Exception {
		PrivateMessageTest.signIn("13911000015", "ChatEve");
		String eSession = app.getSessionId();
		UserDetail f = PrivateMessageTest.signIn("13911000016", "ChatFay");
		ApiJsonParser.sendMessage(eSession, f.getUid(), "hi Fay", "", 0);
		List<Intent> boxes = new ArrayList<Intent>();
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				boxes.add(intent);
			}
		}, new IntentFilter("com.valroto.sport.getMessageBox"));
		ServiceController<SportsService> service = Robolectric.buildService(SportsService.class).create();

		Intent session = new Intent("com.valroto.sport.getSession");
		session.putExtra("session_id", app.getSessionId());
		app.sendBroadcast(session);
		waitFor(() -> !boxes.isEmpty());
		UserDetail box = (UserDetail) boxes.get(0).getSerializableExtra("message_box");
		assertEquals(f.getUid(), box.getUid());
		assertEquals(1, box.getMsgCounts().getPrimsg());
		assertEquals(-1, boxes.get(0).getIntExtra("WAIT_VERIFY", 0));
		service.destroy();
	}
}
