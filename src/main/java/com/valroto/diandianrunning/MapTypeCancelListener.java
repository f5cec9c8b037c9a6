/*
 * Closes the map type dialog held by FoxSportsSetting and leaves the chosen map type unchanged.
 */
package com.valroto.diandianrunning;

import android.view.View;

class MapTypeCancelListener implements View.OnClickListener{

	MapTypeCancelListener(FoxSportsSetting setting) {
		this.setting = setting;
	}
	final FoxSportsSetting setting;
	
	@Override
	public void onClick(View v) {
		setting.mapTypeDialog.dismiss();
	}

}
