/*
 * Drives AdShowActivity against BackendServer, whose "ads" table each test fills or leaves empty.
 * A booked ad with a play_time of 6 keeps the screen open after 4 seconds and closes it by 7,
 * since 4 + 3 straddles 6. An empty table closes the screen with no clock advance.
 */
package com.valroto.diandianrunning.login;

import static com.valroto.diandianrunning.Screens.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import server.Store;

/** The start-up ad booked on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdShowTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		BackendServer.start();
	}

	@AfterClass
	public static void stopBackend() {
		BackendServer.stop();
	}

	@After
	public void unbook() {
		// The table is cleared after each test, so a booked ad cannot reach noAdClosesAtOnce in
		// any run order.
		Store.table("ads").clear();
	}

	@Test
	public void bookedAdStaysForItsSecondsThenCloses() {
		Map<String, Object> ad = new LinkedHashMap<String, Object>();
		ad.put("thumb", "http://media.example/ad.png");
		ad.put("play_time", "6");
		Store.table("ads").add(ad);
		AdShowActivity screen = Robolectric.buildActivity(AdShowActivity.class).setup().get();
		// The clock is only advanced once skipTimer exists, so the 4 and 3 seconds below are
		// counted from a running timer.
		waitFor(() -> screen.skipTimer != null);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertFalse(screen.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void noAdClosesAtOnce() {
		AdShowActivity screen = Robolectric.buildActivity(AdShowActivity.class).setup().get();
		waitFor(screen::isFinishing);
	}
}
