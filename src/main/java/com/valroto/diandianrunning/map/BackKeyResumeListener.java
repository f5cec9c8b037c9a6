/*
 * Resumes a paused workout when the back key goes down on the pause dialog, with the same steps as
 * ResumeClickListener. It returns false, so the key event still reaches the dialog's own handling.
 */
package com.valroto.diandianrunning.map;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

class BackKeyResumeListener implements DialogInterface.OnKeyListener {

	final SportingMapActivityGaode activity;
	
	BackKeyResumeListener(SportingMapActivityGaode gaode) {
		this.activity = gaode;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			Log.v("SportingMapActivityGaode", "KEYCODE_BACK alertDialog");
			if(activity.pauseDialog.isShowing()) {
				activity.pauseDialog.dismiss();
			}
			// Restarting the clock from now, with elapsedSeconds as the base, keeps paused time
			// out of the tick formula. The wake lock is taken only while the screen is not kept
			// on.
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
				activity.startTimeMillis = System.currentTimeMillis();
				activity.baseSeconds = activity.elapsedSeconds;
			}
			activity.resumed = true;
		}
		return false;
	}

}
