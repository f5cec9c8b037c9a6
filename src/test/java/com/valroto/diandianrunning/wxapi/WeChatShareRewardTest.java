package com.valroto.diandianrunning.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import cn.ingenic.indroidsync.SportsApp;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valroto.diandianrunning.MainActivity;
import com.valroto.diandianrunning.PrivateMessageTest;
import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.Screens;
import com.valroto.diandianrunning.api.ApiJsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** WeChat answers a share through WXEntryActivity, which has the backend award the user's coins. */
@RunWith(RobolectricTestRunner.class)
public class WeChatShareRewardTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		BackendServer.start();
	}

	@AfterClass
	public static void stopBackend() {
		BackendServer.stop();
	}

	@Test
	public void sharedRecordEarnsCoins() throws Exception {
		SportsApp app = SportsApp.getInstance();
		int coins = PrivateMessageTest.signIn("13911000151", "Sharer").getCoins();
		MainActivity.isWechatAuthPending = false;
		WXAPIFactory.createWXAPI(app, "YOUR_WECHAT_APP_ID", true).sendReq(new SendMessageToWX.Req());

		WXEntryActivity answer = Screens.open(shadowOf(app).getNextStartedActivity());
		assertTrue(answer.isFinishing());
		String award = app.getString(R.string.award_grent_30);
		Screens.waitFor(() -> award.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(coins + 10, ApiJsonParser.getMyProfile(app.getSessionId()).getCoins());
	}
}
