package com.valroto.diandianrunning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import cn.ingenic.indroidsync.SportsApp;

import java.util.List;

import model2.UserDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	private ActivityController<MainFragmentActivity> controller;
	private MainFragmentActivity activity;

	@Before
	public void signIn() {
		UserDetail user = new UserDetail();
		user.setUid(7);
		user.setUname("Runner");
		user.setCoins(120);
		user.setSex("woman");
		SportsApp.getInstance().setSportUser(user);
		SportsApp.getInstance().setLogin(true);
		controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
		activity = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View item(int index) {
		return (View) activity.getResideMenu().getMenuItems().get(index);
	}

	@Test
	public void sideMenuOpensClosesAndReachesEachPage() {
		ResideMenu menu = activity.getResideMenu();
		assertEquals("Runner", activity.userNameText.getText().toString());
		assertEquals(" 120", activity.coinsText.getText().toString());
		assertTrue(SportsApp.getInstance().getMainHandler() instanceof MainFragmentHandler);

		activity.findViewById(R.id.main_menu_btn).performClick();
		assertTrue(menu.isOpened());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(menu.isOpened());

		Object[][] pages = { { 0, FoxSportsType.class }, { 2, SportsDownloadMapTypeActivity.class },
				{ 3, FoxSportsSetting.class }, { 4, SportsHelpInfo.class }, { 5, AdviceFeedback.class },
				{ 6, MyDevice.class } };
		for (Object[] page : pages) {
			menu.open();
			item((Integer) page[0]).performClick();
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(((Class<?>) page[1]).getName(), next.getComponent().getClassName());
			Robolectric.buildActivity((Class) page[1], next).setup();
		}

		menu.open();
		item(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(menu.isOpened());
		assertTrue(activity.currentFragment instanceof FindFragment);
		assertTrue(activity.currentFragment.isVisible());
	}

	@Test
	public void handlerKeepsCoinsAndBadgesUpToDate() {
		android.os.Handler handler = SportsApp.getInstance().getMainHandler();
		handler.sendMessage(handler.obtainMessage(9, 5, 0));
		handler.sendMessage(handler.obtainMessage(1, 120, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("125", activity.coinsText.getText().toString());
		assertEquals("99+", activity.messageBadge.getText().toString());

		handler.sendEmptyMessage(256);
		shadowOf(Looper.getMainLooper()).idle();
		Intent coins = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.valroto.diandianrunning.api.ShowCoinsDialog", coins.getComponent().getClassName());
		assertEquals(activity.getString(R.string.coins_bind_notify), coins.getStringExtra("message"));
	}

	@Test
	public void backAsksThenExitBroadcastsAndFinishes() {
		SharedPreferences prefs = activity.getSharedPreferences("sports", 0);
		prefs.edit().putBoolean("isHome", true).commit();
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
}
