/*
 * Seeds sign-in state: a QQ Zone time 31 days old, a Tencent time 15 days old, a saved user info
 * and a stored token. It launches MainActivity and waits until all of it is gone. It then runs the
 * two TokenChecker threads against a freshly issued Weibo token and a QQ Zone time 29 days old,
 * and expects both kept.
 */
package com.valroto.diandianrunning.login;

import static com.valroto.diandianrunning.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.MainActivity;
import com.valroto.diandianrunning.WeiboConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.store.UserInfo;
import app.store.UserInfoStore;
import session.SessionStore;
import weibo.WeiboApi;
import weibo.WeiboAuthListener;
import weibo.WeiboDialogError;
import weibo.WeiboException;

/** Opening the sign-in screen forgets third-party sign-ins whose tokens have run out. */
@RunWith(RobolectricTestRunner.class)
public class TokenCheckTest {

	private final SportsApp app = SportsApp.getInstance();
	/**
	 * Milliseconds per day as a long: 31 * DAY is 2,678,400,000, past int's 2,147,483,647.
	 */
	private static final long DAY = 86400L * 1000;

	private SharedPreferences prefs(String name) {
		return app.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * Waits for onComplete to fill the one-slot array. The error and cancel callbacks do nothing,
	 * so a failed authorization leaves nothing to end the wait.
	 */
	private String issuedWeiboToken() {
		String[] token = new String[1];
		WeiboApi.getInstance().authorize(app, "key", new WeiboAuthListener() {
			public void onComplete(Bundle values) {
				token[0] = values.getString("access_token");
			}

			public void onError(WeiboDialogError e) {
			}

			public void onWeiboException(WeiboException e) {
			}

			public void onCancel() {
			}
		});
		waitFor(() -> token[0] != null);
		return token[0];
	}

	@Test
	public void expiredSignInsAreForgottenAndLiveOnesKept() {
		prefs("user_login_info").edit().putString("weibotype", "qqzone").putInt("login_way", 1).commit();
		prefs(WeiboConfig.qqzoneTokenPrefName2).edit().putLong(WeiboConfig.qqzoneTimeKey2,
				System.currentTimeMillis() - 31 * DAY).commit();
		prefs(WeiboConfig.tencentTokenPrefName).edit().putLong(WeiboConfig.tokenTimeKey,
				System.currentTimeMillis() - 15 * DAY).commit();
		UserInfo user = new UserInfo();
		user.setUserId("T1");
		UserInfoStore store = new UserInfoStore(app);
		store.saveUserInfo(user);
		store.close();
		SessionStore.saveToken(app, "2.00revoked");

		Robolectric.buildActivity(MainActivity.class, new Intent()).setup();

		// The launch clears these asynchronously, so the test waits for all three preference files
		// to be empty and the token to be gone.
		waitFor(() -> prefs("user_login_info").getAll().isEmpty() && prefs(WeiboConfig.qqzoneTokenPrefName2).getAll().isEmpty()
				&& prefs(WeiboConfig.tencentTokenPrefName).getAll().isEmpty() && SessionStore.getToken(app) == null);
		store = new UserInfoStore(app);
		assertTrue(store.loadUserInfos(true).isEmpty());
		store.close();

		String live = issuedWeiboToken();
		SessionStore.saveToken(app, live);
		prefs(WeiboConfig.qqzoneTokenPrefName2).edit().putLong(WeiboConfig.qqzoneTimeKey2,
				System.currentTimeMillis() - 29 * DAY).commit();
		TokenChecker checker = new TokenChecker(app);
		// run is called directly on this thread, so the expiry flags are set before the assert
		// without any waiting.
		new SinaTokenThread(checker).run();
		new QqZoneTokenThread(checker).run();
		assertFalse(checker.sinaExpired || checker.qqExpired);
		assertEquals(live, SessionStore.getToken(app));
		// The 29-day-old QQ Zone time is kept, whereas the 31-day-old one was cleared at launch.
		assertTrue(prefs(WeiboConfig.qqzoneTokenPrefName2).contains(WeiboConfig.qqzoneTimeKey2));
	}
}
