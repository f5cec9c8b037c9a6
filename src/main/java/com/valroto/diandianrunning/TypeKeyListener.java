/*
 * On a back-key press, closes the confirm dialog if it is showing. It then restores the
 * highlighted sport type from the per-user "sports"+uid preferences, default 1, and redraws the
 * grid.
 */
package com.valroto.diandianrunning;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.KeyEvent;

class TypeKeyListener implements DialogInterface.OnKeyListener{

	TypeKeyListener(FoxSportsType activity) {
		this.activity = activity;
	}
	final FoxSportsType activity;

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (activity.confirmDialog.isShowing()) {
				activity.confirmDialog.dismiss();
			}
			SharedPreferences sp = activity.getSharedPreferences("sports"
					+ activity.sportsApp.getSportUser().getUid(),
					Context.MODE_PRIVATE);
			activity.sportType = sp.getInt("type", 1);
			activity.typeAdapter.notifyDataSetChanged();
		}
		// Returns false so the dialog still gets its own default handling of the key.
		return false;
	}

}
