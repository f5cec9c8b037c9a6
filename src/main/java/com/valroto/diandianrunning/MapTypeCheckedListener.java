/*
 * Applies a map type choice from the settings dialog. The checked button decides type 1 or 0,
 * which is written to the settings screen, the app-wide mCurMapType, the label, the main handler
 * and the preferences, after which the dialog closes.
 */
package com.valroto.diandianrunning;

import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.CompoundButton;
import android.widget.RadioButton;

class MapTypeCheckedListener implements CompoundButton.OnCheckedChangeListener{

	MapTypeCheckedListener(FoxSportsSetting setting, RadioButton typeOneButton, RadioButton typeZeroButton) {
		this.setting = setting;
		this.typeOneButton = typeOneButton;
		this.typeZeroButton = typeZeroButton;
	}
	final FoxSportsSetting setting;
	private final RadioButton typeOneButton, typeZeroButton;
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Decides by typeOneButton's state rather than by buttonView, so the result is the same
		// whichever button fired.
		if (typeOneButton.isChecked()) {
			typeOneButton.setChecked(true);
			typeZeroButton.setChecked(false);
			setting.mapType = 1;
			setting.sportsApp.mCurMapType = 1;
			setting.mapTypeText.setText(R.string.map_type_setting_1);
		} else {
			typeOneButton.setChecked(false);
			typeZeroButton.setChecked(true);
			setting.mapType = 0;
			setting.sportsApp.mCurMapType = 0;
			setting.mapTypeText.setText(R.string.map_type_setting_2);
		}
		Handler mainHandler = setting.sportsApp.getMainHandler();
		if (mainHandler != null) {
			// Message 7 carries the new type in arg1 and is skipped when the app has no main
			// handler.
			mainHandler.sendMessage(mainHandler.obtainMessage(7, setting.mapType, 0));
		}
		SharedPreferences.Editor edit = setting.preferences.edit();
		edit.putInt("map", setting.mapType);
		edit.commit();
		setting.mapTypeDialog.dismiss();
	}

}
