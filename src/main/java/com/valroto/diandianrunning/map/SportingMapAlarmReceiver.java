/*
 * Broadcast receiver for SportingMapActivity that logs each received broadcast and compares its
 * action with the pedometer alarm-clock action.
 */
package com.valroto.diandianrunning.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class SportingMapAlarmReceiver extends BroadcastReceiver {

	final SportingMapActivity activity;
	
	SportingMapAlarmReceiver(SportingMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v("SportingMapActivity", "onReceive");
		String action = intent.getAction();
        if (action.equals("com.valroto.diandianrunning.pedometer.TimerReceiver.alarmclock")) {
        }
		
	}

}
