package com.valroto.diandianrunning;

import android.widget.CompoundButton;

/**
 * Takes the reminder choice from the check box; the OK button saves it.
 */
class RemindCheckListener implements CompoundButton.OnCheckedChangeListener {
	final DaoJiShiSetting setting;

	RemindCheckListener(DaoJiShiSetting setting) {
		this.setting = setting;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		setting.remind = isChecked;
	}
}
