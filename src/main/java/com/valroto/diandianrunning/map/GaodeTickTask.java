/*
 * Timer task that asks timerHandler for a clock update with message 1, but only while recording
 * and not stopped, so those ticks post nothing otherwise.
 */
package com.valroto.diandianrunning.map;

import android.os.Message;

import java.util.TimerTask;

class GaodeTickTask extends TimerTask {

	final SportingMapActivityGaode activity;
	
	GaodeTickTask(SportingMapActivityGaode gaode) {
		this.activity = gaode;
	}
	
	@Override
	public void run() {
		if(activity.recording && !activity.stopped) {
			Message msg = new Message();
			msg.what = 1;
			activity.timerHandler.sendMessage(msg);
		}
	}

}
