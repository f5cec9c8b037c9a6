package com.valroto.diandianrunning;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener{

	DismissClickListener2(FoxSportsSetting setting) {
		this.setting = setting;
	}
	final FoxSportsSetting setting;
	
	@Override
	public void onClick(View v) {
		// Closes the map type dialog without changing mapType or the saved preference.
		setting.mapTypeDialog.dismiss();
	}

}
