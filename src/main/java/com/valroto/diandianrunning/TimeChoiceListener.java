package com.valroto.diandianrunning;

import android.widget.RadioGroup;

/**
 * Takes the countdown length, in seconds, from the checked radio button; the OK button saves it.
 */
class TimeChoiceListener implements RadioGroup.OnCheckedChangeListener {
	final DaoJiShiSetting setting;

	TimeChoiceListener(DaoJiShiSetting setting) {
		this.setting = setting;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.djs_zero_radio) {
			setting.savedTime = 0;
		} else if (checkedId == R.id.djs_three_radio) {
			setting.savedTime = 3;
		} else if (checkedId == R.id.djs_five_radio) {
			setting.savedTime = 5;
		} else if (checkedId == R.id.djs_ten_radio) {
			setting.savedTime = 10;
		}
	}
}
