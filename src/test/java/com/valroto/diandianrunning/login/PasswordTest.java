/*
 * Runs ForgetPwdActivity and ModifyPwdActivity against BackendServer, with accounts registered
 * through ApiJsonParser, and confirms each result by logging in. The reset screen sends a code,
 * rejects a wrong code and mismatched passwords, then accepts. The change screen rejects a wrong
 * current password before storing the new one.
 */
package com.valroto.diandianrunning.login;

import static com.valroto.diandianrunning.Screens.click;
import static com.valroto.diandianrunning.Screens.type;
import static com.valroto.diandianrunning.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.api.ApiJsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** Password reset by SMS code and password change, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		BackendServer.start();
	}

	@AfterClass
	public static void stopBackend() {
		BackendServer.stop();
	}

	private static int loginCode(String account, String pwd) throws Exception {
		// Keeps only the result code; the asserts treat 0 as a successful login and -1 as a
		// rejected password.
		return ApiJsonParser.login(account, pwd, 1).getCode();
	}

	@Test
	public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
		ApiJsonParser.register("13500000001", "oldpass1", "Forgetful", "man", 1);
		ForgetPwdActivity screen = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
		type(screen, R.id.phoneEdit, "13500000001");
		click(screen, R.id.sendCodeButton);
		// The send request answers asynchronously; the wait ends once it has put a non-empty
		// verifyCode on the screen.
		waitFor(() -> !"".equals(screen.verifyCode));
		assertEquals(screen.getString(R.string.vcode_sending_success), ShadowToast.getTextOfLatestToast());
		assertFalse(screen.sendCodeButton.isClickable());

		// Picks a code sure to differ from the real one: "111111" if the sent code is "000000",
		// otherwise "000000".
		type(screen, R.id.codeEdit, "000000".equals(screen.verifyCode) ? "111111" : "000000");
		type(screen, R.id.newPwdEdit, "newpass1");
		type(screen, R.id.confirmPwdEdit, "newpass1");
		click(screen, R.id.submitButton);
		// No waitFor is used, so the wrong code and, below, the password mismatch must be reported
		// during the click itself.
		assertEquals(screen.getString(R.string.incorrect_verification_code), ShadowToast.getTextOfLatestToast());

		type(screen, R.id.codeEdit, screen.verifyCode);
		type(screen, R.id.confirmPwdEdit, "newpass2");
		click(screen, R.id.submitButton);
		assertEquals(screen.getString(R.string.two_psw_is_not_same), ShadowToast.getTextOfLatestToast());

		type(screen, R.id.confirmPwdEdit, "newpass1");
		// With the right code and matching passwords the screen finishes; then the new password
		// logs in and the old one gets -1.
		click(screen, R.id.submitButton);
		waitFor(screen::isFinishing);
		assertEquals(0, loginCode("13500000001", "newpass1"));
		assertEquals(-1, loginCode("13500000001", "oldpass1"));
	}

	@Test
	public void unknownPhoneGetsNoCode() throws Exception {
		ForgetPwdActivity screen = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
		type(screen, R.id.phoneEdit, "13599999999");
		click(screen, R.id.sendCodeButton);
		// An unknown number still sets verifyCode, and the toast shows that same string, while
		// getForgetPwdTime stays 0.
		waitFor(() -> !"".equals(screen.verifyCode));
		assertEquals(screen.verifyCode, ShadowToast.getTextOfLatestToast());
		assertEquals(0, SportsApp.getInstance().getForgetPwdTime());
	}

	@Test
	public void passwordIsChangedWithTheCurrentOne() throws Exception {
		ApiJsonParser.register("13500000002", "oldpass1", "Changer", "woman", 1);
		// The session id is the login message with its first seven characters dropped, and it is
		// set before the screen that needs it opens.
		SportsApp.getInstance().setSessionId(ApiJsonParser.login("13500000002", "oldpass1", 1).getMessage().substring(7));
		ModifyPwdActivity screen = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
		type(screen, R.id.pwd_edit_current, "wrongpw1");
		type(screen, R.id.pwd_edit_new, "newpass1");
		click(screen, R.id.pwd_edit_submit);
		// A failed change is noticed by the progress dialog closing, since the screen stays open.
		waitFor(() -> !screen.progressDialog.isShowing());
		assertEquals(screen.getString(R.string.modify_pwd_failed1), ShadowToast.getTextOfLatestToast());

		type(screen, R.id.pwd_edit_current, "oldpass1");
		click(screen, R.id.pwd_edit_submit);
		waitFor(screen::isFinishing);
		// On success the new password is also stored under "pwd" in user_login_info.
		assertEquals("newpass1", screen.getSharedPreferences("user_login_info", 0).getString("pwd", ""));
		assertEquals(0, loginCode("13500000002", "newpass1"));
	}
}
