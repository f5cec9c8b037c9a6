/*
 * Exercises AppUpdater against BackendServer's "versions" table. A release with a higher
 * version_code is offered in an AlertDialog; once accepted, it is downloaded and handed to an
 * install intent. Launching MainActivity runs the same check with no direct call. A release equal
 * to the app's own version only brings a toast. The table is cleared only after the whole class,
 * so releases published by one test stay listed for the next.
 */
package com.valroto.diandianrunning.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;

import com.valroto.diandianrunning.MainActivity;
import com.valroto.diandianrunning.Screens;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.Store;

/** The app is version 1.0 (code 1); the backend stand-in publishes releases in table "versions". */
@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		BackendServer.start();
	}

	@AfterClass
	public static void stopBackend() {
		Store.table("versions").clear();
		BackendServer.stop();
	}

	private static void publish(String name, int code, String apkUrl) {
		// Builds one release row with force_update "0"; the offer message checked below is made
		// from version_name, title and size.
		Map<String, Object> release = new LinkedHashMap<String, Object>();
		release.put("version_name", name);
		release.put("version_code", code);
		release.put("force_update", "0");
		release.put("title", "Run " + name);
		release.put("size", "4 KB");
		release.put("description", "Faster maps");
		release.put("apk_url", apkUrl);
		Store.table("versions").add(release);
	}

	private static boolean updateDialogShown() {
		// ProgressDialog is a subclass of AlertDialog, so it is excluded: the check's own progress
		// dialog must not count as the offer.
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing();
	}

	@Test
	public void aNewerVersionIsOfferedAndDownloaded() throws Exception {
		byte[] apk = new byte[4000];
		// Each byte is i cast to byte, a pattern repeating every 256 bytes, so a truncated or
		// reordered download fails the array comparison.
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (byte) i;
		}
		Store.files.put("/apk/run-2.0.apk", apk);
		publish("2.0", 2, "http://media.example/apk/run-2.0.apk");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		new AppUpdater(activity).startCheck(false);
		Screens.waitFor(AppUpdaterTest::updateDialogShown);
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(shadowOf(offer).getMessage().toString().startsWith("New version:2.0\nUpdate:Run 2.0\nSize:4 KB"));
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		// The download finishes asynchronously, so the test waits for the install intent. It then
		// checks the action, the APK MIME type, the finish toast, and that the file at the
		// intent's data path holds exactly the published bytes.
		Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("Download finished", ShadowToast.getTextOfLatestToast());
		assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void launchChecksSilentlyAndOffersANewerVersion() throws Exception {
		publish("2.0", 2, "http://media.example/apk/run-2.0.apk");
		// Only a launch with ACTION_MAIN is made here; the offer comes from the check MainActivity
		// starts on its own.
		Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
		Screens.waitFor(AppUpdaterTest::updateDialogShown);
		assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().startsWith("New version:2.0"));
	}

	@Test
	public void theSameVersionIsNotOffered() throws Exception {
		publish("1.0", 1, "http://media.example/apk/run-1.0.apk");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		new AppUpdater(activity).startCheck(false);
		Screens.waitFor(() -> "You have the newest version".equals(ShadowToast.getTextOfLatestToast()));
		// The latest dialog is the check's ProgressDialog, already dismissed, so no offer dialog
		// followed it.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
	}
}
