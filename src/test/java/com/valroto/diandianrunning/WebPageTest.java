package com.valroto.diandianrunning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.WatchLinkTest;

import model2.UserDetail;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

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

	@Test
	public void theWebPageOpensWithTheSessionAndLeavingRefreshesTheProfile() throws Exception {
		ApiJsonParser.register("13800005161", "pw", "Web runner", "man", 1);
		String session = ApiJsonParser.login("13800005161", "pw", 1).getMessage().substring(7);
		SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();
		app.setSessionId(session);
		app.setSportUser(new UserDetail());
		Store.find("users", "phoneno", "13800005161").put("coins", 30);
		WatchLinkTest.linkWatch(); // the main screen binds the watch service
		MainFragmentActivity home = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(" 0", home.coinsText.getText().toString());

		YunHuWebViewActivity page = Robolectric.buildActivity(YunHuWebViewActivity.class).setup().get();
		WebView web = (WebView) page.findViewById(R.id.ibus_webview);
		assertEquals("http://web.example/Beauty/app.php?m=Webapp&a=url_jump&id=1&session_id=" + session,
				shadowOf(web).getLastLoadedUrl());

		// A link opens in the page (the engine keeps both pages in its history), and back returns
		// through it before the page closes.
		String link = "http://web.example/Beauty/app.php?m=Webapp&a=detail";
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
		assertEquals(link, shadowOf(web).getLastLoadedUrl());
		shadowOf(web).pushEntryToHistory(web.getOriginalUrl());
		shadowOf(web).pushEntryToHistory(link);
		page.backButton.performClick();
		assertFalse(page.isFinishing());
		page.backButton.performClick();
		assertTrue(page.isFinishing());

		// The main screen shows the coins of the profile read again.
		Screens.waitFor(() -> home.coinsText.getText().toString().equals(" 30"));
		assertEquals("Web runner", app.getSportUser().getUname());
	}
}
