/*
 * Broadcast receiver constructed with the map activity; on every broadcast it logs under that
 * activity's tag and reads the intent's action, leaving the activity's state untouched.
 */
package com.valroto.diandianrunning.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class AlarmClockReceiver extends BroadcastReceiver {
    final SportingMapActivityGaode activity;
	AlarmClockReceiver(SportingMapActivityGaode sportingmapactivitygaode) {
		super();
		this.activity = sportingmapactivitygaode;
	}

	@Override
    public void onReceive(Context context, Intent intent) {
        Log.v("SportingMapActivityGaode","onReceive");
        String action = intent.getAction();
        action.equals("com.valroto.diandianrunning.pedometer.TimerReceiver.alarmclock");
    }
}
