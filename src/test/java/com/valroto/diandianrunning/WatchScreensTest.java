package com.valroto.diandianrunning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.valroto.diandianrunning.api.WatchLinkTest;
import com.valroto.diandianrunning.map.DetailScreensTest;

import java.time.Duration;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import cn.ingenic.indroidsync.DefaultSyncManager;
import cn.ingenic.indroidsync.SportsApp;
import server.BackendServer;

/**
 * The watch screens: finding the watch from the phone and the phone from the watch, picking the
 * device, the day's sport; the phone's side opens from the "My device" page of the side menu.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchScreensTest {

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

	private static List<String> sentTypes() {
		List<String> types = new java.util.ArrayList<String>();
		for (cn.ingenic.indroidsync.services.SyncData data : DefaultSyncManager.sent()) {
			types.add(data.getString("type"));
		}
		return types;
	}

	/** The "My device" page, reached through the main screen's side menu. */
	private static MyDevice myDevice() throws Exception {
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		main.getResideMenu().open();
		((View) main.getResideMenu().getMenuItems().get(11)).performClick();
		return Screens.open(Screens.waitForStart(main, MyDevice.class));
	}

	@Test
	public void aSearchStartsOnThePhoneAndTheWatchStopsIt() throws Exception {
		DetailScreensTest.signIn(41, "");
		WatchLinkTest.linkWatch();
		MyDevice page = myDevice();
		Screens.click(page, R.id.my_device_search);
		SreachDevice screen = Screens.open(Screens.waitForStart(page, SreachDevice.class));
		shadowOf(Looper.getMainLooper()).idle();
		Button button = (Button) screen.findViewById(R.id.sreach_button);

		button.performClick();
		assertEquals(List.of("searchDevice"), sentTypes());
		assertTrue(screen.searching);
		assertEquals(screen.getString(R.string.sreach_stop), button.getText().toString());

		WatchLinkTest.fromWatch("type", "stopsearch");
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(screen.searching);
		assertEquals(screen.getString(R.string.sreach_start), button.getText().toString());

		DefaultSyncManager.setConnected(false); // a search the watch can't get ends at once
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(screen.searching);
		assertEquals(screen.getString(R.string.sreach_start), button.getText().toString());
	}

	@Test
	public void theWatchLooksForThePhoneUntilItIsFound() throws Exception {
		DetailScreensTest.signIn(42, "");
		WatchLinkTest.linkWatch();
		WatchLinkTest.fromWatch("type", "search", "search", "{\"startsearch\":1}");
		Intent started = shadowOf(SportsApp.getInstance()).getNextStartedActivity();
		assertEquals(WarnActivity.class.getName(), started.getComponent().getClassName());

		WarnActivity alert = Robolectric.buildActivity(WarnActivity.class, started).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		alert.findViewById(R.id.warn_button).performClick();
		assertEquals(List.of("stopsearch"), sentTypes());
		assertTrue(alert.isFinishing());

		WarnActivity again = Robolectric.buildActivity(WarnActivity.class, started).setup().get();
		WatchLinkTest.fromWatch("type", "search", "search", "{\"searchfinish\":1}");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(again.isFinishing());
	}

	@Test
	public void theDaysSportFromTheWatchShowsOnTheDetailScreen() throws Exception {
		DetailScreensTest.signIn(43, "");
		WatchLinkTest.linkWatch();
		MyDevice page = myDevice();
		Screens.click(page, R.id.my_device_sport);
		SportsDetail screen = Screens.open(Screens.waitForStart(page, SportsDetail.class));
		shadowOf(Looper.getMainLooper()).idle();

		cn.ingenic.indroidsync.services.SyncData type = new cn.ingenic.indroidsync.services.SyncData();
		type.putString("type", "specialtype");
		type.putInt("specialtype", 1);
		type.putString("specialdate", "2015-03-02");
		DefaultSyncManager.deliver("CustomModule", type);
		WatchLinkTest.fromWatch("type", "specialtime", "specialtime", "00:42:10");
		WatchLinkTest.fromWatch("type", "fixedvalue", "step", "5230", "dis", "3.800", "cal", "260");
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("2015-03-02", screen.dateTitleView.getText().toString());
		assertEquals(R.drawable.run_gps, shadowOf(screen.typeView.getBackground()).getCreatedFromResId());
		assertEquals("00:42:10", screen.firstInfoView.getText().toString());
		assertEquals("5230", screen.secondInfoView.getText().toString());
		assertEquals("260", screen.fourthInfoView.getText().toString());
	}

	@Test
	public void aPairedDevicePickedFromTheListIsKeptAsTheUsersDevice() throws Exception {
		DetailScreensTest.signIn(44, "");
		WatchLinkTest.linkWatch();
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		BluetoothDevice watch = adapter.getRemoteDevice("00:11:22:33:44:55");
		shadowOf(watch).setName("Wrist 2");
		shadowOf(adapter).setBondedDevices(Set.of(watch));
		MyDevice page = myDevice();
		Screens.click(page, R.id.my_device_pick);
		ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
		com.valroto.diandianrunning.bluetooth.DeviceListActivity list = Screens.open(pick.intent);

		ListView paired = (ListView) list.findViewById(R.id.paired_devices);
		paired.performItemClick(paired.getAdapter().getView(0, null, paired), 0, 0);
		assertTrue(list.isFinishing());
		shadowOf(page).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		assertEquals("Wrist 2", ((TextView) page.findViewById(R.id.my_device_name)).getText().toString());
		assertEquals("Wrist 2", page.getSharedPreferences("sports44", 0).getString("deviceName", ""));
	}

	@Test
	public void theNoPairedDevicesRowPicksNothing() throws Exception {
		DetailScreensTest.signIn(44, "");
		WatchLinkTest.linkWatch();
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Set.of());
		MyDevice page = myDevice();
		Screens.click(page, R.id.my_device_pick);
		com.valroto.diandianrunning.bluetooth.DeviceListActivity list = Screens.open(
				shadowOf(page).getNextStartedActivityForResult().intent);

		ListView paired = (ListView) list.findViewById(R.id.paired_devices);
		paired.performItemClick(paired.getAdapter().getView(0, null, paired), 0, 0);
		assertFalse(list.isFinishing());
	}
}
