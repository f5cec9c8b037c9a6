package com.valroto.diandianrunning;

import android.view.View;

/**
 * OK: saves the countdown length and the reminder in "save_djs", where the tracking screen reads
 * them, and closes the settings.
 */
class RightButtonClickListener implements View.OnClickListener {
	final DaoJiShiSetting setting;

	RightButtonClickListener(DaoJiShiSetting setting) {
		this.setting = setting;
	}

	@Override
	public void onClick(View v) {
		setting.prefs.edit().putInt("djs_time", setting.savedTime)
				.putBoolean("djs_remind", setting.remind).commit();
		setting.finish();
	}
}
