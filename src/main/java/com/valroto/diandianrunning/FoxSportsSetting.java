package com.valroto.diandianrunning;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * Sport settings: the map the tracking screens use (pref "map" in "sports", 0 = AMap, 1 = Baidu),
 * chosen in a dialog, the countdown before a run (DaoJiShiSetting), and the lock screen of a run
 * (pref "lockScreen" in the user's "sports" + uid, which the tracking screens read).
 */
public class FoxSportsSetting extends AbstractBaseActivity implements View.OnClickListener {

	int mapType;
	TextView mapTypeText;
	SharedPreferences preferences, userPrefs;
	Dialog mapTypeDialog;

	@Override
	public void readIntentTitle(Intent intent) {
		title = getString(R.string.sports_setting);
	}

	@Override
	public void initContentView() {
		setContentLayout(R.layout.fox_sports_setting);
		preferences = getSharedPreferences("sports", Context.MODE_PRIVATE);
		mapType = preferences.getInt("map", 0);
		mapTypeText = (TextView) findViewById(R.id.map_type_text);
		mapTypeText.setText(mapType == 1 ? R.string.map_type_setting_1 : R.string.map_type_setting_2);
		findViewById(R.id.map_type_layout).setOnClickListener(this);
		findViewById(R.id.djs_setting_layout).setOnClickListener(this);
		userPrefs = getSharedPreferences("sports" + sportsApp.getSportUser().getUid(), Context.MODE_PRIVATE);
		CheckBox lockCheck = (CheckBox) findViewById(R.id.lock_screen_check);
		lockCheck.setChecked(userPrefs.getBoolean("lockScreen", false));
		lockCheck.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.map_type_layout:
			showMapTypeDialog();
			break;
		case R.id.djs_setting_layout:
			startActivity(new Intent(this, DaoJiShiSetting.class));
			break;
		case R.id.lock_screen_check:
			userPrefs.edit().putBoolean("lockScreen", ((CheckBox) v).isChecked()).commit();
			break;
		default:
			break;
		}
	}

	private void showMapTypeDialog() {
		mapTypeDialog = new Dialog(this, R.style.DialogTheme);
		View view = getLayoutInflater().inflate(R.layout.map_type_dialog, null);
		RadioButton typeOne = (RadioButton) view.findViewById(R.id.map_type_one);
		RadioButton typeZero = (RadioButton) view.findViewById(R.id.map_type_zero);
		(mapType == 1 ? typeOne : typeZero).setChecked(true);
		// The buttons share a RadioGroup, so either choice changes typeOne's state.
		typeOne.setOnCheckedChangeListener(new MapTypeCheckedListener(this, typeOne, typeZero));
		view.findViewById(R.id.map_type_cancel).setOnClickListener(new MapTypeCancelListener(this));
		mapTypeDialog.setContentView(view);
		mapTypeDialog.show();
	}
}
