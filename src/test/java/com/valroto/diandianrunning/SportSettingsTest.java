/*
 * Checks two settings screens through their controls and the shared preferences they write. The
 * countdown screen's saved seconds and reminder flag must survive a reopen, and its back button
 * must leave them unchanged. Choosing a map type in the settings dialog updates the application's
 * current map type, the stored value and the label.
 */
package com.valroto.diandianrunning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.ingenic.indroidsync.SportsApp;

import model2.UserDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SportSettingsTest {

	private DaoJiShiSetting openCountdown() {
		return Robolectric.buildActivity(DaoJiShiSetting.class).setup().get();
	}

	@Test
	public void countdownSavedWhereTheTrackingScreenReadsIt() {
		DaoJiShiSetting setting = openCountdown();
		// With nothing saved yet, the three-second choice is checked.
		assertTrue(((RadioButton) setting.findViewById(R.id.djs_three_radio)).isChecked());
		((RadioButton) setting.findViewById(R.id.djs_ten_radio)).performClick();
		((CheckBox) setting.findViewById(R.id.djs_remind_check)).performClick();
		((android.view.ViewGroup) setting.findViewById(R.id.base_right_layout)).getChildAt(0).performClick();
		assertTrue(setting.isFinishing());

		// read back as map/SportingMapActivity reads them
		SharedPreferences prefs = setting.getSharedPreferences("save_djs", 0);
		// The defaults passed here (3 and true) differ from what was chosen, so these checks fail
		// unless the screen wrote both values.
		assertEquals(10, prefs.getInt("djs_time", 3));
		assertFalse(prefs.getBoolean("djs_remind", true));

		// A new instance must read the saved choices back into its controls.
		DaoJiShiSetting again = openCountdown();
		assertTrue(((RadioButton) again.findViewById(R.id.djs_ten_radio)).isChecked());
		assertFalse(((CheckBox) again.findViewById(R.id.djs_remind_check)).isChecked());
	}

	@Test
	public void countdownBackLeavesTheSavedChoice() {
		DaoJiShiSetting setting = openCountdown();
		((RadioButton) setting.findViewById(R.id.djs_zero_radio)).performClick();
		// The left title button leaves without saving, so the stored time stays at the default 3
		// even though zero was picked.
		setting.findViewById(R.id.base_left_button).performClick();
		assertTrue(setting.isFinishing());
		assertEquals(3, setting.getSharedPreferences("save_djs", 0).getInt("djs_time", 3));
	}

	@Test
	public void mapTypeChoiceSwitchesTheTrackingScreens() {
		SportsApp.getInstance().setSportUser(new UserDetail()); // signed in, as from the side menu
		FoxSportsSetting setting = Robolectric.buildActivity(FoxSportsSetting.class).setup().get();
		TextView mapText = (TextView) setting.findViewById(R.id.map_type_text);
		// With no stored map choice, the label shows the second map type.
		assertEquals(setting.getString(R.string.map_type_setting_2), mapText.getText().toString());

		setting.findViewById(R.id.map_type_layout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((RadioButton) dialog.findViewById(R.id.map_type_one)).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(1, SportsApp.getInstance().mCurMapType);
		assertEquals(1, setting.getSharedPreferences("sports", 0).getInt("map", 0));
		assertEquals(setting.getString(R.string.map_type_setting_1), mapText.getText().toString());

		setting.findViewById(R.id.map_type_layout).performClick();
		dialog = ShadowDialog.getLatestDialog();
		// Reopening the dialog shows the stored choice checked.
		assertTrue(((RadioButton) dialog.findViewById(R.id.map_type_one)).isChecked());
	}
}
