package com.valroto.diandianrunning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.api.ShowCoinsDialog;
import com.valroto.diandianrunning.api.WatchLinkTest;
import com.valroto.diandianrunning.api.WatchService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import model2.UserDetail;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	private ActivityController<MainFragmentActivity> controller;
	private MainFragmentActivity activity;

	private WatchService watch;

	@BeforeClass
	public static void startBackend() throws Exception {
		BackendServer.start();
	}

	@AfterClass
	public static void stopBackend() {
		BackendServer.stop();
	}

	@After
	public void unlinkWatch() {
		new WatchLinkTest().unlinkWatch();
	}

	@Before
	public void signIn() throws Exception {
		UserDetail user = new UserDetail();
		user.setUid(7);
		user.setUname("Runner");
		user.setCoins(120);
		user.setSex("woman");
		SportsApp.getInstance().setSportUser(user);
		SportsApp.getInstance().setLogin(true);
		watch = WatchLinkTest.linkWatch();
		controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
		activity = controller.get();
		// Runs work the screen posted while being set up.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View item(int index) {
		// Indexes follow the order of the side menu's items.
		return (View) activity.getResideMenu().getMenuItems().get(index);
	}

	@Test
	public void sideMenuOpensClosesAndReachesEachPage() {
		ResideMenu menu = activity.getResideMenu();
		assertEquals("Runner", activity.userNameText.getText().toString());
		// The coins text is the count with a leading space.
		assertEquals(" 120", activity.coinsText.getText().toString());
		assertTrue(SportsApp.getInstance().getMainHandler() instanceof MainFragmentHandler);
		assertSame(watch, activity.sportsService);

		activity.findViewById(R.id.main_menu_btn).performClick();
		assertTrue(menu.isOpened());
		// With the menu open, back only closes the menu.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(menu.isOpened());

		// Each pair is a side-menu index and the activity its click starts.
		Object[][] pages = { { 0, FoxSportsType.class }, { 3, InviteSportsActivity.class },
				{ 7, SportsDownloadMapTypeActivity.class }, { 8, FoxSportsSetting.class },
				{ 9, SportsHelpInfo.class }, { 10, AdviceFeedback.class }, { 11, MyDevice.class } };
		for (Object[] page : pages) {
			menu.open();
			item((Integer) page[0]).performClick();
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(((Class<?>) page[1]).getName(), next.getComponent().getClassName());
			// Building each started activity from its intent checks that it sets up from what the
			// menu sent.
			Robolectric.buildActivity((Class) page[1], next).setup();
		}

		ConversationListTest.showList(controller); // the friends page, left once it has loaded
		// These indexes swap a fragment into main_content instead of starting an activity.
		Object[][] fragments = { { 2, RankActivity.class },
				{ 5, RunCircleFragment.class }, { 6, ActivityList.class }, { 4, FindFragment.class } };
		for (Object[] fragment : fragments) {
			menu.open();
			item((Integer) fragment[0]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// Choosing a page also closes the menu.
			assertFalse(menu.isOpened());
			Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
			assertEquals(fragment[1], page.getClass());
			assertTrue(page.isVisible());
			// the page is left once its loads have ended
			ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
			Screens.waitFor(() -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty());
		}
	}

	@Test
	public void handlerKeepsCoinsAndBadgesUpToDate() {
		android.os.Handler handler = SportsApp.getInstance().getMainHandler();
		// The expected texts fit what 9 adding its arg1 to the coins (120 + 5 = 125) and what 1
		// setting the message count, with 120 shown capped as "99+".
		handler.sendMessage(handler.obtainMessage(9, 5, 0));
		handler.sendMessage(handler.obtainMessage(1, 120, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("125", activity.coinsText.getText().toString());
		assertEquals("99+", activity.messageBadge.getText().toString());
		// What 2 sets the tab badge to its arg1, and the empty what 8 hides it.
		handler.sendMessage(handler.obtainMessage(2, 5, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("5", activity.tabHolder.badge.getText().toString());
		handler.sendEmptyMessage(8);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, activity.tabHolder.badge.getVisibility());

		// a profile edit, as login/ProfileRefreshTask sends it
		android.os.Bundle edit = new android.os.Bundle();
		edit.putString("username", "Fast Runner");
		// What 4 reads the new name from the "useredit" bundle carried in the intent.
		handler.sendMessage(handler.obtainMessage(4, new Intent().putExtra("useredit", edit)));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Fast Runner", activity.userNameText.getText().toString());

		// What 256 opens the coins dialog with the bind notice, and its confirm button finishes
		// it.
		handler.sendEmptyMessage(256);
		shadowOf(Looper.getMainLooper()).idle();
		Intent coins = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShowCoinsDialog.class.getName(), coins.getComponent().getClassName());
		ShowCoinsDialog dialog = Robolectric.buildActivity(ShowCoinsDialog.class, coins).setup().get();
		assertEquals(activity.getString(R.string.coins_bind_notify),
				((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
		dialog.findViewById(R.id.btn_confirm).performClick();
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void backAsksThenExitBroadcastsAndFinishes() {
		SharedPreferences prefs = activity.getSharedPreferences("sports", 0);
		// Set to true so the test can see exiting reset it.
		prefs.edit().putBoolean("isHome", true).commit();
		// With the menu closed, back asks before quitting. The positive button sends the exits
		// broadcast and finishes the screen.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog quit = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(quit.isShowing());
		quit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
		assertEquals("com.valroto.diandianrunning.exits", sent.get(sent.size() - 1).getAction());
		assertFalse(prefs.getBoolean("isHome", true));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void signOutClosesTheMainScreenAndLeavesTheAppSignedOut() {
		// Each flag is set opposite to its expected end value, so the asserts below show that
		// signing out changed it.
		MainActivity.sTabActivityHasStart = true;
		SportsApp.getInstance().LoginOption = false;
		SportsApp.getInstance().isHomeKey = true;
		// Side-menu item 13 opens the sign-out dialog.
		item(13).performClick();
		assertTrue(activity.exitDialog.isShowing());
		activity.exitDialog.findViewById(R.id.exit_login_confirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(activity.exitDialog.isShowing());
		assertTrue(activity.isFinishing());
		assertFalse(SportsApp.getInstance().isLogin());
		assertTrue(SportsApp.getInstance().LoginOption);
		assertFalse(MainActivity.sTabActivityHasStart);
		// the exits broadcast reached the watch service's receiver
		assertFalse(SportsApp.getInstance().isHomeKey);
		// and the message poll goes on in the background (SportsApp.StartMessageTask)
		List<String> services = new ArrayList<String>();
		// Collects the class names of every service the application started.
		for (Intent started : shadowOf(activity.getApplication()).getAllStartedServices()) {
			services.add(started.getComponent().getClassName());
		}
		assertTrue(services.contains("com.valroto.diandianrunning.api.MessageService"));
	}
}
