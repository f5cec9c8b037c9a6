package com.valroto.diandianrunning.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.valroto.diandianrunning.PrivateMessageTest;
import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.Screens;
import com.valroto.diandianrunning.map.DetailScreensTest;
import com.valroto.diandianrunning.map.SportTaskDetailActivityGaode;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import cn.ingenic.indroidsync.DefaultSyncManager;
import cn.ingenic.indroidsync.SportsApp;
import cn.ingenic.indroidsync.services.SyncData;
import db.SportDatabase;
import model2.SportRecord;
import model2.UserDetail;
import server.BackendServer;
import server.Store;

/** The watch link: what the stand-in watch sends lands on the phone, and what the phone sends it. */
@RunWith(RobolectricTestRunner.class)
public class WatchLinkTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		BackendServer.start();
	}

	@AfterClass
	public static void stopBackend() {
		BackendServer.stop();
	}

	private static ServiceController<WatchService> linked;

	/** Drops the link and ends the service that linkWatch started, so that its scheduled sync stops. */
	@After
	public void unlinkWatch() {
		DefaultSyncManager.setConnected(false);
		if (linked != null) {
			linked.destroy();
			linked = null;
		}
	}

	/**
	 * Creates WatchService (pages bind to it), then links the watch; waits for the weather the
	 * service sends on linking, and clears what was sent.
	 */
	public static WatchService linkWatch() throws Exception {
		DefaultSyncManager.setConnected(false);
		DefaultSyncManager.sent().clear();
		linked = Robolectric.buildService(WatchService.class).create();
		WatchService service = linked.get();
		shadowOf(SportsApp.getInstance()).setComponentNameAndServiceForBindService(
				new ComponentName(SportsApp.getInstance(), WatchService.class), service.onBind(null));
		DefaultSyncManager.setConnected(true);
		Screens.waitFor(() -> !sent("weather").isEmpty());
		DefaultSyncManager.sent().clear();
		return service;
	}

	/** The values of the given key in what was sent to the watch with that type. */
	public static List<String> sent(String type) {
		List<String> values = new ArrayList<String>();
		for (SyncData data : DefaultSyncManager.sent()) {
			if (type.equals(data.getString("type"))) {
				values.add(String.valueOf(data.getString(type)));
			}
		}
		return values;
	}

	public static void fromWatch(String... typeAndValues) {
		SyncData data = new SyncData();
		for (int i = 0; i < typeAndValues.length; i += 2) {
			data.putString(typeAndValues[i], typeAndValues[i + 1]);
		}
		DefaultSyncManager.deliver("CustomModule", data);
	}

	@Test
	public void bootStartsTheServiceAndARunFinishedOnTheWatchIsStoredNotifiedAndShown() throws Exception {
		SportsApp app = SportsApp.getInstance();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(WatchService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertFalse(AppState.bootEnabled);

		DetailScreensTest.signIn(31, "");
		app.mCurMapType = 0;
		linkWatch();
		String start = "2015-03-02 08:00:00";
		JSONObject run = new JSONObject().put("state", 1).put("sport_type", 1).put("spend_time", 1800)
				.put("start_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(start).getTime())
				.put("step", 6000).put("cal", 300).put("distance", 5.0).put("isnotify", true);
		fromWatch("type", "specialsports", "specialsports", new JSONObject().put("pedometerSpecial", run).toString());

		SportRecord stored = SportDatabase.getInstance(app).queryByStartTime(31, start);
		assertEquals(1, stored.getStartTime());
		assertEquals(1800, stored.getRank());
		assertEquals(5.0, stored.getStartLat(), 0);
		assertEquals(300, stored.getEndLat(), 0);
		assertEquals(10.0, stored.getStartLng(), 0);

		Notification notice = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(100);
		Intent open = shadowOf(notice.contentIntent).getSavedIntent();
		assertEquals(SportTaskDetailActivityGaode.class.getName(), open.getComponent().getClassName());
		SportTaskDetailActivityGaode screen = Robolectric.buildActivity(SportTaskDetailActivityGaode.class, open)
				.setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("00:30:00", ((TextView) screen.findViewById(R.id.sport_time)).getText().toString());
		assertEquals("5.00", ((TextView) screen.findViewById(R.id.sport_distance)).getText().toString());
	}

	@Test
	public void theWatchAsksForTheWeatherAndGetsThatOfTheCityNearestTheLastFix() throws Exception {
		DetailScreensTest.signIn(32, "");
		linkWatch();
		Store.table("cities").add(row("name", "wuhan", "adcode", "420100", "lat", 30.59, "lng", 114.31));
		Store.table("cities").add(row("name", "changsha", "adcode", "430100", "lat", 28.23, "lng", 112.94));
		LocalDate today = LocalDate.now();
		Store.table("weather").add(row("city", "wuhan", "day", today.toString(), "weather", "晴", "high", 25, "low", 12, "temp", 23));
		Store.table("weather").add(row("city", "wuhan", "day", today.plusDays(1).toString(), "weather", "多云", "high", 22, "low", 11, "temp", 0));
		Store.table("weather").add(row("city", "wuhan", "day", today.plusDays(2).toString(), "weather", "小雨", "high", 18, "low", 9, "temp", 0));
		Store.table("pm25").add(row("area", "wuhan", "aqi", 82, "pm2_5", 60, "quality", "良"));
		LocationManager gps = (LocationManager) SportsApp.getInstance().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(gps).simulateLocation(fix(30.5, 114.2));

		fromWatch("type", "weather");
		Screens.waitFor(() -> !sent("weather").isEmpty());

		JSONObject weather = new JSONObject(sent("weather").get(0)).getJSONObject("curWeather");
		assertEquals("wuhan", weather.getString("area"));
		assertEquals("晴 23 25 12", weather.getString("weather") + " " + weather.getString("temp_cur") + " "
				+ weather.getString("temp_high") + " " + weather.getString("temp_low"));
		assertEquals("多云 22 11", weather.getString("weather_tomorrow") + " "
				+ weather.getString("temp_tomorrow_high") + " " + weather.getString("temp_tomorrow_low"));
		assertEquals("小雨 18 9", weather.getString("weather_tomAftertom") + " "
				+ weather.getString("temp_tomAftertom_high") + " " + weather.getString("temp_tomAftertom_low"));
		assertEquals("空气良", weather.getString("quality"));
		assertEquals("82", weather.getString("pm2p5"));

		DefaultSyncManager.sent().clear();
		shadowOf(gps).simulateLocation(fix(28.3, 112.9));
		fromWatch("type", "weather");
		Screens.waitFor(() -> !sent("weather").isEmpty());
		weather = new JSONObject(sent("weather").get(0)).getJSONObject("curWeather");
		assertEquals("changsha", weather.getString("area"));
		assertEquals("", weather.getString("weather") + weather.getString("temp_cur") + weather.getString("temp_high")
				+ weather.getString("weather_tomorrow") + weather.getString("temp_tomAftertom_low"));
	}

	private static Location fix(double lat, double lng) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		return fix;
	}

	private static Map<String, Object> row(Object... fieldsAndValues) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		for (int i = 0; i < fieldsAndValues.length; i += 2) {
			row.put((String) fieldsAndValues[i], fieldsAndValues[i + 1]);
		}
		return row;
	}

	@Test
	public void aPrivateMessageIsPushedToTheWatchAfterThePoll() throws Exception {
		UserDetail ann = PrivateMessageTest.signIn("13914000001", "WatchAnn");
		String annSession = SportsApp.getInstance().getSessionId();
		UserDetail ben = PrivateMessageTest.signIn("13914000002", "WatchBen");
		WatchService service = linkWatch();
		assertEquals(0, ApiJsonParser.sendMessage(annSession, ben.getUid(), "see you at six", "", 0).getCode());

		service.restartForegroundScheduler();
		Screens.waitFor(() -> !sent("primsg").isEmpty());
		JSONObject message = new JSONObject(sent("primsg").get(0)).getJSONArray("primsg").getJSONObject(0);
		assertEquals("see you at six", message.getString("msgtxt"));
		assertEquals(ann.getUname(), message.getString("username"));
		assertEquals(1, SportsApp.getInstance().getSportUser().getMsgCounts().getPrimsg());
	}

	@Test
	public void anIncomingCallIsToldToTheWatch() throws Exception {
		DetailScreensTest.signIn(33, "");
		WatchService service = linkWatch();
		service.onStartCommand(new Intent(service, WatchService.class), 0, 1);

		TelephonyManager phone = (TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(1, sent("incall").size());
	}
}
