/*
 * Resume button of the pause dialog. It closes the dialog and, unless stopped, restarts recording,
 * the heartbeat and the pedometer alarm. It always sets resumed.
 */
package com.valroto.diandianrunning.map;

import android.view.View;

class ResumeClickListener implements View.OnClickListener {

	final SportingMapActivityGaode activity;
	
	ResumeClickListener(SportingMapActivityGaode gaode) {
		this.activity = gaode;
	}
	
	@Override
	public void onClick(View v) {
		if(activity.pauseDialog.isShowing()) {
			activity.pauseDialog.dismiss();
		}
		if(!activity.stopped) {
			activity.stopped = false;
			activity.recording = true;
			if(!activity.screenOn && activity.wakeLock != null && !activity.wakeLock.isHeld()) {
				activity.wakeLock.acquire();
			}
			activity.scheduleHeartbeat();
			if(activity.pedometer != null){
				activity.pedometer.startAlarm();
			}
			// Example: paused at elapsedSeconds 600, the base becomes 600 and the clock restarts
			// now, so five seconds later the tick shows 605.
			activity.startTimeMillis = System.currentTimeMillis();
			activity.baseSeconds = activity.elapsedSeconds;
		}
		activity.resumed = true;
		
	}

}
