package com.valroto.diandianrunning;

import static com.valroto.diandianrunning.Screens.click;
import static com.valroto.diandianrunning.Screens.open;
import static com.valroto.diandianrunning.Screens.waitFor;
import static com.valroto.diandianrunning.Screens.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import cn.ingenic.indroidsync.SportsApp;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.WatchLinkTest;
import com.valroto.diandianrunning.login.JDAuthActivity;
import com.valroto.diandianrunning.login.TencentAuthorizeActivity;
import com.valroto.diandianrunning.login.UserEditActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.Store;
import weibo.WeiboApi;

/** The sign-in screen's QQ, Weibo, WeChat, Tencent Weibo and JD buttons, through the SDK and server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartySignInTest {

	private final SportsApp app = SportsApp.getInstance();
	private ActivityController<MainActivity> controller;
	private MainActivity screen;

	@BeforeClass
	public static void startBackend() throws Exception {
		BackendServer.start();
	}

	@AfterClass
	public static void stopBackend() {
		BackendServer.stop();
	}

	@Before
	public void openSignIn() {
		MainActivity.sTabActivityHasStart = false;
		MainActivity.sShowUserEdit = false;
		controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		screen = controller.get();
	}

	@After
	public void noCancelling() {
		Tencent.userCancels = false;
		WeiboApi.userCancels = false;
		WXAPIFactory.userCancels = false;
	}

	/** The app's user the backend bound to this account of the service. */
	private static Map<String, Object> boundUser(String type, String id) {
		for (Map<String, Object> row : Store.table("users")) {
			if (type.equals(row.get("weibotype")) && id.equals(row.get("weibono"))) {
				return row;
			}
		}
		return null;
	}

	private void assertSignedInAs(String type, String id, String name) {
		assertTrue(app.isLogin());
		assertEquals(boundUser(type, id).get("id"), app.getSportUser().getUid());
		assertEquals(name, app.getSportUser().getUname());
		assertEquals(type, screen.prefs.getString("weibotype", ""));
		assertEquals(1, screen.prefs.getInt("login_way", 0));
	}

	/** Plays the browser on a web sign-in page: the page's redirect, which the WebView would follow. */
	private static String redirectOf(WebView page) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
		conn.setInstanceFollowRedirects(false);
		assertEquals(302, conn.getResponseCode());
		return conn.getHeaderField("Location");
	}

	@Test
	public void qqButtonSignsInAQqUser() {
		click(screen, R.id.login_qq);

		waitForStart(screen, MainFragmentActivity.class);
		assertSignedInAs("qqzone", WeiboConfig.qqOpenId, WeiboConfig.qqNickname);
		assertEquals(WeiboConfig.qqOpenId, screen.prefs.getString(WeiboConfig.qqzoneOpenIdKey2, ""));
		assertEquals(WeiboConfig.qqzoneAccessTokenKey, screen.prefs.getString("access_token", ""));
	}

	@Test
	public void weiboButtonSignsInAWeiboUser() {
		click(screen, R.id.login_weibo);

		waitForStart(screen, MainFragmentActivity.class);
		assertSignedInAs("xlwb", screen.extraF, MainActivity.sPendingText);
		assertTrue(MainActivity.sPendingText.startsWith("weibo_"));
	}

	@Test
	public void weixinButtonSignsInAWeChatUser() throws Exception {
		click(screen, R.id.login_weixin);
		controller.pause();
		open(shadowOf(app).getNextStartedActivity());
		controller.resume();

		waitForStart(screen, MainFragmentActivity.class);
		assertSignedInAs("weixin", MainActivity.sCachedOpenId, screen.extraM);
		assertTrue(screen.extraM.startsWith("wx_"));
		assertFalse(MainActivity.isWechatAuthPending);
	}

	@Test
	public void tencentWeiboButtonSignsInATencentWeiboUser() throws Exception {
		click(screen, R.id.login_tencent);
		Intent pageIntent = waitForStart(screen, TencentAuthorizeActivity.class);
		TencentAuthorizeActivity page = open(pageIntent);
		WebView web = (WebView) page.findViewById(R.id.wb_login);
		shadowOf(web).getWebViewClient().onPageStarted(web, redirectOf(web), null);
		assertTrue(page.isFinishing());
		shadowOf(screen).receiveResult(pageIntent, shadowOf(page).getResultCode(), null);

		waitForStart(screen, MainFragmentActivity.class);
		String account = screen.prefs.getString("account", "");
		assertSignedInAs("txwb", screen.openId, account);
		assertEquals(account, ((app.store.UserInfo) new app.store.UserInfoStore(app).loadUserInfos(true).get(0)).getUserName());
	}

	@Test
	public void jdButtonSignsInAJdUserWhoGetsTheChannelGiftAndFillsInTheProfileFirst() throws Exception {
		Map<String, Object> gift = new HashMap<String, Object>(Map.of("channel", 1, "coins", 50));
		Store.table("channel_gifts").add(gift);
		click(screen, R.id.login_jd);
		Intent pageIntent = waitForStart(screen, JDAuthActivity.class);
		JDAuthActivity page = open(pageIntent);
		WebView web = (WebView) page.findViewById(R.id.jd_webview);
		shadowOf(web).getWebViewClient().onPageFinished(web, redirectOf(web));
		waitFor(page::isFinishing);
		shadowOf(screen).receiveResult(pageIntent, shadowOf(page).getResultCode(), null);

		Intent edit = waitForStart(screen, UserEditActivity.class);
		assertSignedInAs("jdy", WeiboConfig.jdyOpenId, WeiboConfig.jdyAccount);
		assertEquals(WeiboConfig.jdyAccount, edit.getStringExtra("nickname"));
		waitFor(() -> "1渠道: 50 coins".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(50, boundUser("jdy", WeiboConfig.jdyOpenId).get("coins"));
		assertEquals(2, ApiJsonParser.cancelFollow(app.getSessionId(), 1).getCode()); // once a user
		Store.table("channel_gifts").remove(gift);
		WatchLinkTest.linkWatch();
		UserEditActivity profile = open(edit);
		click(profile, R.id.user_edit_save);
		waitForStart(profile, MainFragmentActivity.class);
		new WatchLinkTest().unlinkWatch();
	}

	@Test
	public void cancelledSignInsLeaveTheUserSignedOut() throws Exception {
		int users = Store.table("users").size();
		Tencent.userCancels = true;
		WeiboApi.userCancels = true;
		WXAPIFactory.userCancels = true;

		click(screen, R.id.login_qq);
		click(screen, R.id.login_weibo);
		click(screen, R.id.login_weixin);
		controller.pause();
		open(shadowOf(app).getNextStartedActivity());
		controller.resume();
		click(screen, R.id.login_jd);
		Intent pageIntent = waitForStart(screen, JDAuthActivity.class);
		JDAuthActivity page = open(pageIntent);
		page.findViewById(R.id.jd_close).performClick();
		shadowOf(screen).receiveResult(pageIntent, shadowOf(page).getResultCode(), null);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
		assertFalse(MainActivity.isWechatAuthPending);
		assertFalse(app.isLogin());
		assertEquals(users, Store.table("users").size());
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals("", screen.prefs.getString("weibotype", ""));
	}
}
