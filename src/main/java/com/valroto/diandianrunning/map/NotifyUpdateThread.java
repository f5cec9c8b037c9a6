/*
 * Thread whose run only posts message 10009 to the activity's uiHandler, handing the update to
 * that handler's thread.
 */
package com.valroto.diandianrunning.map;

import android.os.Message;

class NotifyUpdateThread extends Thread {
	final SportingMapActivityGaode activity;
	
	NotifyUpdateThread(SportingMapActivityGaode sportingmapactivitygaode) {
		super();
		this.activity = sportingmapactivitygaode;
	}
	public void run(){
		Message msg = Message.obtain();
		msg.what = 10009;
		activity.uiHandler.sendMessage(msg);
	}
}
