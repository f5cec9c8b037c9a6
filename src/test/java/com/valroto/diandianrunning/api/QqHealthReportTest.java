package com.valroto.diandianrunning.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.valroto.diandianrunning.Screens;
import com.valroto.diandianrunning.map.DetailScreensTest;
import com.valroto.diandianrunning.util.SportUtils;

import java.util.Map;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.ingenic.indroidsync.SportsApp;
import server.BackendServer;
import server.Store;

/** A run of a user signed in with QQ is reported to QQ Health over https; a refused report waits for a retry. */
@RunWith(RobolectricTestRunner.class)
public class QqHealthReportTest {

	static final String START = "2015-03-02 08:00:00";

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
		DetailScreensTest.signIn(31, "");
		DetailScreensTest.storeRun(31, START, 0, 1);
	}

	/** Keeps a QQ sign-in as the sign-in screen does: open id, token and type in "user_login_info". */
	private static void signInWithQq(String tokenSuffix) {
		JSONObject[] values = new JSONObject[1];
		Tencent.createInstance("app", SportsApp.getInstance()).login(null, "all", new IUiListener() {
			public void onComplete(Object v) {
				values[0] = (JSONObject) v;
			}

			public void onError(UiError e) {
			}

			public void onCancel() {
			}
		});
		Screens.waitFor(() -> values[0] != null);
		SportsApp.getInstance().getSharedPreferences("user_login_info", Context.MODE_PRIVATE).edit()
				.putString("weibotype", "qqzone").putString("openid", values[0].optString("openid"))
				.putString("access_token", values[0].optString("access_token") + tokenSuffix).commit();
	}

	private static boolean report(boolean[] done) {
		return SportUtils.syncSportRecord(SportsApp.getInstance(), 1, 5, START, SportUtils.parseHealthData(START),
				31, () -> done[0] = true);
	}

	@Test
	public void finishedRunReachesQqHealth() {
		signInWithQq("");
		int before = Store.table("qq_health").size();
		boolean[] done = new boolean[1];

		assertTrue(report(done));
		Screens.waitFor(() -> done[0]);

		assertEquals(before + 1, Store.table("qq_health").size());
		Map<String, Object> row = Store.table("qq_health").get(before);
		assertEquals("report_running", row.get("report"));
		assertEquals("3.0", row.get("distance"));
		assertEquals(SportUtils.parseHealthData(START), row.get("time"));
		SharedPreferences retry = SportsApp.getInstance().getSharedPreferences("qq_health_sprots", 0);
		assertFalse(retry.contains(START));
	}

	@Test
	public void refusedReportIsKeptForRetry() {
		signInWithQq("x");
		int before = Store.table("qq_health").size();
		boolean[] done = new boolean[1];

		assertTrue(report(done));
		Screens.waitFor(() -> done[0]);

		assertEquals(before, Store.table("qq_health").size());
		assertEquals(START, SportsApp.getInstance().getSharedPreferences("qq_health_sprots", 0).getString(START, ""));
	}

	@Test
	public void onlyQqUsersReport() {
		SportsApp.getInstance().getSharedPreferences("user_login_info", Context.MODE_PRIVATE).edit()
				.putString("weibotype", "xlwb").commit();
		assertFalse(report(new boolean[1]));
	}
}
