/*
 * Checks the sport-type picker grid for a user with uid 7. A pick stores the type in per-user
 * preference files and starts one of two tracking screens, chosen by the application's current map
 * type. One type asks for confirmation first, and another type only shows a toast.
 */
package com.valroto.diandianrunning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.GridView;

import cn.ingenic.indroidsync.SportsApp;

import model2.UserDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SportTypeTest {

	private FoxSportsType picker;

	@Before
	public void open() {
		UserDetail user = new UserDetail();
		// The uid 7 ends up in the names of the preference files, which prefs() builds.
		user.setUid(7);
		SportsApp.getInstance().setSportUser(user);
		picker = Robolectric.buildActivity(FoxSportsType.class).setup().get();
	}

	private void pick(int position) {
		GridView grid = (GridView) picker.findViewById(R.id.typeGridView);
		grid.performItemClick(null, position, position);
	}

	private SharedPreferences prefs(String name) {
		// Preference files are per user: the name gets the uid as a suffix, for example "sports7"
		// and "sport_state_7".
		return picker.getSharedPreferences(name + 7, 0);
	}

	@Test
	public void pickedTypeOpensTheTrackingScreenOfTheChosenMap() {
		// Map type 0 selects the Gaode tracking screen.
		SportsApp.getInstance().mCurMapType = 0;
		// Before any pick the type is 1.
		assertEquals(1, picker.sportType);
		pick(9);

		Intent next = shadowOf(picker).getNextStartedActivity();
		assertEquals("com.valroto.diandianrunning.map.SportingMapActivityGaode", next.getComponent().getClassName());
		assertTrue(picker.isFinishing());
		// Grid position 9 is stored as type 9, while the tracking state file gets typeId 6 and
		// typeDetailId 0.
		assertEquals(9, prefs("sports").getInt("type", 1));
		assertEquals(6, prefs("sport_state_").getInt("typeId", 1));
		assertEquals(0, prefs("sport_state_").getInt("typeDetailId", -1));
	}

	@Test
	public void swimmingAsksFirstAndCancelKeepsTheSavedType() {
		SportsApp.getInstance().mCurMapType = 1;
		// Position 4 shows a confirmation dialog first, and no screen starts until it is answered.
		pick(4);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		assertNull(shadowOf(picker).getNextStartedActivity());
		confirm.findViewById(R.id.btnDialogCancel).performClick();
		assertFalse(confirm.isShowing());
		// Cancel leaves the chosen type at 1.
		assertEquals(1, picker.sportType);

		pick(4);
		// Confirming starts the tracking screen for map type 1 and stores type 4, with typeId 2
		// and typeDetailId 2.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogSubmit).performClick();
		Intent next = shadowOf(picker).getNextStartedActivity();
		assertEquals("com.valroto.diandianrunning.map.SportingMapActivity", next.getComponent().getClassName());
		assertEquals(4, prefs("sports").getInt("type", 1));
		assertEquals(2, prefs("sport_state_").getInt("typeId", 1));
		assertEquals(2, prefs("sport_state_").getInt("typeDetailId", -1));
	}

	@Test
	public void unavailableTypeOnlyTellsTheUser() {
		// Position 10 starts nothing and keeps the picker open; it only shows the choose-a-type
		// toast.
		pick(10);
		assertNull(shadowOf(picker).getNextStartedActivity());
		assertFalse(picker.isFinishing());
		assertEquals(picker.getString(R.string.text_please_choose_sports_type_first), ShadowToast.getTextOfLatestToast());
	}
}
