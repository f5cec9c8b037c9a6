/*
 * While searching, each timer tick sends message 1 so the handler refreshes the search state on
 * its thread.
 */
package com.valroto.diandianrunning;

import android.os.Message;

import java.util.TimerTask;

class DeviceTimerTask extends TimerTask {
	
	final SreachDevice device;

	DeviceTimerTask(SreachDevice device) {
		this.device = device;
	}

	public void run() {
		if (device.searching) {
			Message msg = new Message();
			msg.what = 1;
			device.handler.sendMessage(msg);
		}
	}
}
