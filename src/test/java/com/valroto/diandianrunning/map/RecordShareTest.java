/*
 * Shares a run's snapshot from the record screens and follows each share to its end: a WeChat
 * timeline request with the image bytes and the coin award from its answer, a Weibo sign-in before
 * posting, and a QQ zone sign-in that binds a new backend user. The local BackendServer runs for
 * the whole class. Before each test, external storage is mounted and a run of user 41 is stored
 * locally through DetailScreensTest's helpers, and open shows whichever user is signed in at that
 * moment.
 */
package com.valroto.diandianrunning.map;

import static com.valroto.diandianrunning.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valroto.diandianrunning.MainActivity;
import com.valroto.diandianrunning.PrivateMessageTest;
import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.Screens;
import com.valroto.diandianrunning.WeiboConfig;
import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.wxapi.WXEntryActivity;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.ingenic.indroidsync.SportsApp;
import model2.UserDetail;
import server.BackendServer;
import server.Store;
import session.SessionStore;
import weibo.WeiboServer;

/** A record's snapshot shared from its detail screens to WeChat's timeline, Weibo and QQ zone. */
@RunWith(RobolectricTestRunner.class)
public class RecordShareTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		BackendServer.start();
	}

	@AfterClass
	public static void stopBackend() {
		BackendServer.stop();
	}

	@Before
	public void storeRun() {
		// Mounted external storage is set before every test; the shares here work from a snapshot
		// file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DetailScreensTest.signIn(41, "");
		DetailScreensTest.storeRun(41, DetailScreensTest.START, 0, 1);
	}

	/** The signed-in user's run on the Baidu record screen. */
	private SportTaskDetailActivity open() {
		// Uses the current user rather than 41, so that a test that signs in another user and
		// stores that user's run opens that run.
		int uid = SportsApp.getInstance().getSportUser().getUid();
		return Robolectric.buildActivity(SportTaskDetailActivity.class,
				DetailScreensTest.detail(SportTaskDetailActivity.class, 0, uid, DetailScreensTest.START)).setup().get();
	}

	/**
	 * The snapshot is re-encoded as PNG here, so that it can be compared with the bytes handed to
	 * WeChat.
	 */
	private static byte[] png(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	@Test
	public void snapshotReachesWeChatTimelineWhoseAnswerEarnsCoins() throws Exception {
		// Signs up a backend user, replacing the local user 41, so that the award can be checked
		// on the server.
		UserDetail sharer = PrivateMessageTest.signIn("13911000151", "Sharer");
		DetailScreensTest.storeRun(sharer.getUid(), DetailScreensTest.START, 0, 1);
		// Cleared so the share goes ahead instead of waiting for a WeChat sign-in.
		MainActivity.isWechatAuthPending = false;
		// The sent list is shared across tests, so only the requests after this size count.
		int before = WXAPIFactory.sent.size();
		SportTaskDetailActivity screen = open();

		screen.findViewById(R.id.audio_btn).performClick();
		waitFor(() -> WXAPIFactory.sent.size() > before);

		BaseReq req = WXAPIFactory.sent.get(before);
		assertTrue(req instanceof SendMessageToWX.Req);
		SendMessageToWX.Req share = (SendMessageToWX.Req) req;
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, share.scene);
		// The request's bytes must equal a PNG re-encoding of the file at shareImagePath, so the
		// screen sends that file's pixels as PNG.
		byte[] image = ((WXImageObject) share.message.mediaObject).imageData;
		Bitmap saved = BitmapFactory.decodeFile(SportTaskDetailActivity.shareImagePath);
		assertArrayEquals(png(saved), image);
		assertTrue(share.message.thumbData.length > 0);

		// The share starts WXEntryActivity as WeChat's answer; it finishes at once and reports the
		// award in a toast.
		WXEntryActivity answer = Screens.open(shadowOf(screen).getNextStartedActivity());
		assertTrue(answer.isFinishing());
		waitFor(() -> answer.getString(R.string.award_grent_30).equals(ShadowToast.getTextOfLatestToast()));
		// The answer raises the sharer's coins by 10 over the figure known at sign-up.
		assertEquals(sharer.getCoins() + 10, ApiJsonParser.getMyProfile(SportsApp.getInstance().getSessionId()).getCoins());
	}

	@Test
	public void weiboShareFromTheAmapScreenSignsInToWeiboFirst() throws Exception {
		SportTaskDetailActivityGaode screen = Robolectric.buildActivity(SportTaskDetailActivityGaode.class,
				DetailScreensTest.detail(SportTaskDetailActivityGaode.class, 0, 41, DetailScreensTest.START)).setup().get();
		// No Weibo token is stored yet, so the share first has to sign in.
		assertNull(SessionStore.getToken(screen));

		screen.findViewById(R.id.shareMapBtn).performClick();
		// The success toast is awaited because sign-in and posting run off the main thread.
		waitFor(() -> screen.getString(R.string.share_success).equals(ShadowToast.getTextOfLatestToast()));

		// The stored token is one that the Weibo test server issued.
		assertNotNull(WeiboServer.find(SessionStore.getToken(screen)));
	}

	@Test
	public void qqZoneShareSignsInBindsTheAccountAndShares() throws Exception {
		// The users table's size before the share is the index at which the bound account's row
		// will appear.
		int users = Store.table("users").size();
		SportTaskDetailActivity screen = open();

		screen.findViewById(R.id.camera_btn).performClick();
		waitFor(() -> screen.getString(R.string.share_success).equals(ShadowToast.getTextOfLatestToast()));

		// The new row links the backend user to QQ zone under the configured open id.
		Map<String, Object> bound = Store.table("users").get(users);
		assertEquals("qqzone", bound.get("weibotype"));
		assertEquals(WeiboConfig.qqOpenId, bound.get("weibono"));
		// The QQ zone access token is kept in its own shared preferences for later shares.
		assertEquals(SportsApp.getInstance().getSharedPreferences(WeiboConfig.qqzoneTokenPrefName2, 0)
				.getString(WeiboConfig.qqzoneTokenKey2, ""), WeiboConfig.qqzoneAccessTokenKey);
	}
}
