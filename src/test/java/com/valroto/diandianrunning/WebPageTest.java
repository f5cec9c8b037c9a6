package com.valroto.diandianrunning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import cn.ingenic.indroidsync.SportsApp;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.WatchLinkTest;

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

	private static String page(String url) throws Exception {
		return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	@Test
	public void theMenuOpensTheWebPageWithTheSessionAndLeavingRefreshesTheCoins() throws Exception {
		ApiJsonParser.register("13800005161", "pw", "Web runner", "man", 1);
		String session = ApiJsonParser.login("13800005161", "pw", 1).getMessage().substring(7);
		SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();
		app.setSessionId(session);
		app.setLogin(true);
		app.setSportUser(ApiJsonParser.getMyProfile(session));
		WatchLinkTest.linkWatch();
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		main.getResideMenu().open();
		((View) main.getResideMenu().getMenuItems().get(12)).performClick();
		YunHuWebViewActivity page = Screens.open(Screens.waitForStart(main, YunHuWebViewActivity.class));
		WebView web = (WebView) page.findViewById(R.id.ibus_webview);
		String url = shadowOf(web).getLastLoadedUrl(); // the page the engine fetches
		assertEquals("http://web.example/Beauty/app.php?m=Webapp&a=url_jump&id=1&session_id=" + session, url);
		assertTrue(page(url).contains("<h1>Web runner</h1><p>Coins: 0</p>"));
		assertTrue(page(url + "x").contains("Not signed in"));

		// A link opens in the page (the engine keeps both pages in its history), and back returns
		// through it before the page closes.
		String link = "http://web.example/Beauty/app.php?m=Webapp&a=detail";
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
		assertEquals(link, shadowOf(web).getLastLoadedUrl());
		shadowOf(web).pushEntryToHistory(web.getOriginalUrl());
		shadowOf(web).pushEntryToHistory(link);
		page.backButton.performClick();
		assertFalse(page.isFinishing());
		// coins the user got on the page, as the backend keeps them
		Store.find("users", "id", app.getSportUser().getUid()).put("coins", 30);
		page.backButton.performClick();
		assertTrue(page.isFinishing());
		Screens.waitFor(() -> main.coinsText.getText().toString().equals(" 30"));
	}
}
