package com.valroto.diandianrunning;

import android.view.View;

/**
 * Back: closes the settings without saving the choices.
 */
class LeftButtonClickListener implements View.OnClickListener {
	final DaoJiShiSetting setting;

	LeftButtonClickListener(DaoJiShiSetting setting) {
		this.setting = setting;
	}

	@Override
	public void onClick(View v) {
		setting.finish();
	}
}
