/*
 * Saves the chosen sport type and opens the map. selectedType goes to the per-user "sports"
 * preferences, and typeId with typeDetailId go to the "sport_state_" preferences. Each commit
 * completes before the next step.
 */
package com.valroto.diandianrunning;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.valroto.diandianrunning.map.SportingMapActivity;
import com.valroto.diandianrunning.map.SportingMapActivityGaode;

class TypeStartClickListener implements View.OnClickListener{

	TypeStartClickListener(FoxSportsType activity) {
		this.activity = activity;
	}
	final FoxSportsType activity;

	@Override
	public void onClick(View v) {
		SharedPreferences.Editor edit = activity.getSharedPreferences(
				"sports"+activity.sportsApp.getSportUser().getUid(),
				Context.MODE_PRIVATE).edit();
		edit.putInt("type", activity.selectedType);
		edit.commit();
		edit = activity.getSharedPreferences(
				"sport_state_"+activity.sportsApp.getSportUser().getUid(),
				Context.MODE_PRIVATE).edit();
		edit.putInt("typeId", activity.typeId);
		edit.putInt("typeDetailId", activity.typeDetailId);
		edit.commit();
		Intent intent;
		// Map type 0 opens the Gaode map screen, and any other value opens the default one.
		if (activity.sportsApp.mCurMapType == 0) {
			intent = new Intent(activity, SportingMapActivityGaode.class);
		}else {
			intent = new Intent(activity, SportingMapActivity.class);
		}
		activity.startActivity(intent);
		// Finishing removes the type picker, so going back from the map does not return to it.
		activity.finish();		
	}

}
