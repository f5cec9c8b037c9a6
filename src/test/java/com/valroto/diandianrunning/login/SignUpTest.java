/*
 * Signs users up through the real screens, from MainActivity's first-login view to RegistActivity
 * and then UserEditActivity. Results are checked through BackendServer, ApiJsonParser and
 * SportsApp. One test follows a new user through editing the profile, signing out from the home
 * screen's side menu, and being signed in again on the next launch. Another checks a channel coin
 * gift, and another checks that a taken phone number is refused. A linked watch surrounds every
 * test.
 */
package com.valroto.diandianrunning.login;

import static com.valroto.diandianrunning.Screens.click;
import static com.valroto.diandianrunning.Screens.open;
import static com.valroto.diandianrunning.Screens.type;
import static com.valroto.diandianrunning.Screens.waitFor;
import static com.valroto.diandianrunning.Screens.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.MainActivity;
import com.valroto.diandianrunning.MainFragmentActivity;
import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.WatchLinkTest;
import com.valroto.diandianrunning.widght.WheelView;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model2.UserDetail;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.Store;

/** Sign-up and the profile it leads to, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		BackendServer.start();
	}

	@AfterClass
	public static void stopBackend() {
		BackendServer.stop();
	}

	/** The profile screen binds the watch service (config_withsync). */
	@Before
	public void linkWatch() throws Exception {
		WatchLinkTest.linkWatch();
	}

	@After
	public void unlinkWatch() {
		new WatchLinkTest().unlinkWatch();
	}

	private static RegistActivity signUpScreen(String phone, String nickname) throws Exception {
		// The flag is static and so outlives earlier tests in the process; it is cleared so each
		// launch starts from the same state.
		MainActivity.sTabActivityHasStart = false;
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		waitForStart(main, FirstLoginView.class);
		click(main, R.id.login_regist);
		RegistActivity screen = open(waitForStart(main, RegistActivity.class));
		type(screen, R.id.regist_account, phone);
		type(screen, R.id.regist_password, "secret1");
		type(screen, R.id.regist_name, nickname);
		// The returned screen has phone, password "secret1" and nickname typed, but nothing
		// submitted.
		return screen;
	}

	@Test
	public void newUserSignsUpEditsTheProfileSignsOutAndInAgain() throws Exception {
		RegistActivity regist = signUpScreen("13600000001", "Newbie");
		((CheckBox) regist.findViewById(R.id.regist_gender)).setChecked(false);
		// Unchecking regist_gender is expected to switch the face tag to the woman default,
		// matching womanRadio being checked later.
		assertEquals(R.drawable.img_default_face_woman, regist.faceImageView.getTag());
		click(regist, R.id.regist_button);

		UserEditActivity edit = open(waitForStart(regist, UserEditActivity.class));
		// Reaching UserEditActivity marks a successful sign-up: the sign-up screen finishes,
		// isNewLogin is set and the account is saved in user_login_info.
		assertTrue(regist.isFinishing());
		assertTrue(MainActivity.isNewLogin);
		assertEquals("13600000001", edit.getSharedPreferences("user_login_info", 0).getString("account", ""));
		assertEquals("Newbie", edit.nameEdit.getText().toString());
		assertTrue(edit.womanRadio.isChecked());

		type(edit, R.id.user_edit_name, "Speedy");
		type(edit, R.id.user_edit_height, "172");
		// Weight 300 is typed, but the saved profile later reads 0, so this value is expected not
		// to be kept.
		type(edit, R.id.user_edit_weight, "300");
		// Wheel items count from each wheel's first value: year item 1995 - 1920 = 75, month item
		// 4 and day item 19 give 1995-05-20, so months and days start at 1.
		click(edit, R.id.user_edit_birthday);
		((WheelView) edit.datePopup.getContentView().findViewById(R.id.date_year)).setCurrentItem(1995 - 1920);
		((WheelView) edit.datePopup.getContentView().findViewById(R.id.date_month)).setCurrentItem(4);
		((WheelView) edit.datePopup.getContentView().findViewById(R.id.date_day)).setCurrentItem(19);
		edit.datePopup.getContentView().findViewById(R.id.date_confirm).performClick();
		assertEquals("1995-05-20", edit.birthdayText.getText().toString());
		click(edit, R.id.user_edit_save);

		MainFragmentActivity home = open(waitForStart(edit, MainFragmentActivity.class));
		// Saving clears isNewLogin and opens the home screen; the profile fetched with the session
		// id holds the edited fields.
		assertFalse(MainActivity.isNewLogin);
		UserDetail saved = ApiJsonParser.getMyProfile(SportsApp.getInstance().getSessionId());
		assertEquals("Speedy", saved.getUname());
		assertEquals("1995-05-20", saved.getBirthday());
		assertEquals(172, saved.getHeight());
		assertEquals(0, saved.getWeight());
		assertEquals("woman", saved.getSex());
		assertEquals("Speedy", SportsApp.getInstance().getSportUser().getUname());

		// The last side-menu item signs out; confirming its dialog finishes the home screen and
		// logs the app out.
		List<?> menu = home.getResideMenu().getMenuItems();
		((View) menu.get(menu.size() - 1)).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.exit_login_confirm).performClick();
		assertTrue(home.isFinishing());
		assertFalse(SportsApp.getInstance().isLogin());

		// A new launch with the saved sign-in goes through the splash and ad screens to home
		// without signing in; the 2-second idle advances the clock so the ad screen can move on.
		MainActivity again = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		open(waitForStart(again, SplashScreenActivity.class));
		waitForStart(again, AdShowActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		waitForStart(again, MainFragmentActivity.class);
		assertTrue(SportsApp.getInstance().isLogin());
		assertEquals("Speedy", SportsApp.getInstance().getSportUser().getUname());
	}

	@Test
	public void newUserGetsTheInstallChannelsCoinsGift() throws Exception {
		// A gift row for channel 1 worth 37 coins. The new user's row in users must show those
		// coins, and the row is removed at the end so later tests do not see it.
		Map<String, Object> gift = new HashMap<String, Object>(Map.of("channel", 1, "coins", 37));
		Store.table("channel_gifts").add(gift);
		RegistActivity regist = signUpScreen("13600000003", "Gifted");
		click(regist, R.id.regist_button);

		waitForStart(regist, UserEditActivity.class);
		// The toast, shown asynchronously after the edit screen opens, is expected to carry
		// channel 1 and the 37 coins.
		waitFor(() -> "1渠道: 37 coins".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(37, Store.find("users", "id", SportsApp.getInstance().getSportUser().getUid()).get("coins"));
		Store.table("channel_gifts").remove(gift);
	}

	@Test
	public void takenAccountIsToldAndNothingOpens() throws Exception {
		// The phone is registered directly first, so the screen's sign-up meets an existing
		// account.
		ApiJsonParser.register("13600000002", "other1", "Taken", "man", 1);
		RegistActivity regist = signUpScreen("13600000002", "Fresh");
		click(regist, R.id.regist_button);

		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("centernameexist", ShadowToast.getTextOfLatestToast());
		// After the refusal the screen stays open, and nameEdit is still editable in touch mode.
		assertFalse(regist.isFinishing());
		assertTrue(regist.nameEdit.isFocusableInTouchMode());
	}
}
