/*
 * Tests sign-in on the launcher screen against a server that runs for the whole class. Before each
 * test a fresh account is registered through the API parser under a new phone number. The tests
 * then drive the login fields, read the saved preferences and the application's login state, and
 * follow the chain of started activities. That chain is the main screen after a manual login, and
 * the guide, or splash and ad, and then main screen on a MAIN launch. Background work runs on real
 * threads, so checks go through the waitFor and waitForStart helpers.
 */
package com.valroto.diandianrunning;

import static com.valroto.diandianrunning.Screens.click;
import static com.valroto.diandianrunning.Screens.open;
import static com.valroto.diandianrunning.Screens.type;
import static com.valroto.diandianrunning.Screens.waitFor;
import static com.valroto.diandianrunning.Screens.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.WatchLinkTest;
import com.valroto.diandianrunning.login.AdShowActivity;
import com.valroto.diandianrunning.login.FirstLoginView;
import com.valroto.diandianrunning.login.SplashScreenActivity;
import com.valroto.diandianrunning.login.UserEditActivity;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** Sign-in on the launcher screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	/**
	 * A static counter shared by all tests in the class, so each test gets a new phone number and
	 * registration on the shared server never meets a duplicate.
	 */
	private static int next = 0;
	private String phone;
	private SportsApp app;

	@BeforeClass
	public static void startBackend() throws Exception {
		BackendServer.start();
	}

	@AfterClass
	public static void stopBackend() {
		BackendServer.stop();
	}

	@Before
	public void signUpOnTheServer() throws Exception {
		// Clears the static flag before each launch, because a static value set in one test would
		// otherwise carry over into the next one in the same JVM.
		MainActivity.sTabActivityHasStart = false;
		// Pads the counter to four digits, so the first test uses 13900000000 and the second
		// 13900000001.
		phone = "1390000" + String.format("%04d", next++);
		// Registration must return code 0 before the UI is driven, so a login failure can only
		// come from the screen itself.
		assertEquals(0, ApiJsonParser.register(phone, "secret1", "Runner" + phone, "woman", 1).getCode());
		app = SportsApp.getInstance();
	}

	private MainActivity launch(Intent intent) {
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	@Test
	public void accountAndPasswordOpenTheMainScreenThenProfileFriendsAndRelaunch() throws Exception {
		MainActivity screen = launch(new Intent());
		type(screen, R.id.login_account, phone);
		type(screen, R.id.login_password, "secret1");
		click(screen, R.id.login_button);
		// The watch link is set up after the login click and before the main screen is built from
		// the Intent the login screen started.
		WatchLinkTest.linkWatch();
		ActivityController<MainFragmentActivity> main = Robolectric.buildActivity(MainFragmentActivity.class,
				waitForStart(screen, MainFragmentActivity.class)).setup();
		// A successful login finishes the login screen, marks the app signed in and saves the
		// account with login_way 0.
		assertTrue(screen.isFinishing());
		assertTrue(app.isLogin());
		assertEquals("Runner" + phone, app.getSportUser().getUname());
		assertEquals(phone, screen.prefs.getString("account", ""));
		assertEquals(0, screen.prefs.getInt("login_way", -1));
		MainFragmentActivity home = main.get();
		// Tapping the user's picture in the side menu opens the profile editor.
		home.getResideMenu().getUserImage().performClick();
		UserEditActivity edit = open(waitForStart(home, UserEditActivity.class));
		type(edit, R.id.user_edit_name, "Renamed" + phone);
		click(edit, R.id.user_edit_save);
		// Saving finishes the editor; idling afterwards lets the home screen's name label pick up
		// the new name.
		waitFor(edit::isFinishing);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Renamed" + phone, home.userNameText.getText().toString());

		ConversationListTest.showList(main); // the friends page, twice
		ConversationListTest.showList(main);
		// Back on the home screen asks for confirmation, and the positive button confirms leaving
		// before the activity is torn down.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		main.pause().stop().destroy();
		new WatchLinkTest().unlinkWatch();

		// Marks the first-run guide as already shown, so a MAIN launch goes to the splash and not
		// the guide.
		app.getSharedPreferences("first_login", Context.MODE_PRIVATE).edit().putBoolean("shown", true).commit();
		MainActivity again = launch(new Intent(Intent.ACTION_MAIN));
		// A MAIN launch starts the splash, then the ad screen; after 2 s of looper time the main
		// screen follows.
		open(waitForStart(again, SplashScreenActivity.class));
		waitForStart(again, AdShowActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		waitForStart(again, MainFragmentActivity.class);
	}

	@Test
	public void wrongPasswordIsToldAndStaysSignedOut() {
		MainActivity screen = launch(new Intent());
		type(screen, R.id.login_account, phone);
		type(screen, R.id.login_password, "secret2");
		click(screen, R.id.login_button);

		// The login check runs off the main thread, so the test waits until a toast appears.
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(screen.getString(R.string.error_Invalid_LoginName_or_password), ShadowToast.getTextOfLatestToast());
		assertFalse(app.isLogin());
		assertFalse(screen.isFinishing());
		// No screen is started after a wrong password.
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void emptyFieldIsRefusedWithoutAsking() {
		MainActivity screen = launch(new Intent());
		type(screen, R.id.login_account, phone);
		// Only the account is filled in; the password stays empty.
		click(screen, R.id.login_button);

		assertEquals(screen.getString(R.string.login_input_empty), ShadowToast.getTextOfLatestToast());
		// The refusal happens before any request: no account is saved and no wait dialog is shown.
		assertEquals("", screen.prefs.getString("account", ""));
		assertFalse(screen.waitDialog.isShowing());
	}

	@Test
	public void savedLoginSignsInOnceTheSplashEnds() throws Exception {
		// An account and password saved in the login preferences are what the launch signs in
		// with.
		app.getSharedPreferences("user_login_info", Context.MODE_PRIVATE).edit().putString("account", phone)
				.putString("pwd", "secret1").commit();
		app.getSharedPreferences("first_login", Context.MODE_PRIVATE).edit().putBoolean("shown", true).commit();
		MainActivity screen = launch(new Intent(Intent.ACTION_MAIN));
		SplashScreenActivity splash = open(waitForStart(screen, SplashScreenActivity.class));
		waitForStart(screen, AdShowActivity.class);
		// The app is still signed out while the ad shows; sign-in happens only after the splash
		// time has passed.
		assertFalse(app.isLogin());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Two seconds of looper time end the splash screen.
		assertTrue(splash.isFinishing());
		waitForStart(screen, MainFragmentActivity.class);
		assertTrue(app.isLogin());
		assertEquals("Runner" + phone, app.getSportUser().getUname());
	}

	@Test
	public void firstLaunchShowsTheGuideInstead() throws Exception {
		// Without the "shown" flag, a MAIN launch opens the guide and starts nothing else.
		MainActivity screen = launch(new Intent(Intent.ACTION_MAIN));
		FirstLoginView guide = open(waitForStart(screen, FirstLoginView.class));
		assertNull(shadowOf(screen).getNextStartedActivity());

		android.view.ViewGroup pages = (android.view.ViewGroup) guide.findViewById(R.id.choosePageLayout);
		// The guide has three pages, and clicking the third one closes it.
		assertEquals(3, pages.getChildCount());
		pages.getChildAt(2).performClick();
		assertTrue(guide.isFinishing());

		// Closing the guide leaves things so that the next MAIN launch goes to the splash.
		waitForStart(launch(new Intent(Intent.ACTION_MAIN)), SplashScreenActivity.class);
	}
}
