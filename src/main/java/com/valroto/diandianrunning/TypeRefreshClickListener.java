/*
 * Dismisses the confirm dialog and undoes an unsaved highlight by reloading the current user's
 * "type" preference, default 1, then redraws the grid. This is the same reset TypeKeyListener does
 * on back.
 */
package com.valroto.diandianrunning;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class TypeRefreshClickListener implements View.OnClickListener {

	TypeRefreshClickListener(FoxSportsType activity) {
		this.activity = activity;
	}
	final FoxSportsType activity;

	@Override
	public void onClick(View v) {
		if (activity.confirmDialog.isShowing()) {
			activity.confirmDialog.dismiss();
		}
		SharedPreferences sp = activity.getSharedPreferences("sports"
				+ activity.sportsApp.getSportUser().getUid(),
				Context.MODE_PRIVATE);
		activity.sportType = sp.getInt("type", 1);
		activity.typeAdapter.notifyDataSetChanged();
	}

}
