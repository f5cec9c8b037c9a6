/*
 * Runnable whose run only sends message 3 to the activity's countdown handler, which starts the
 * image countdown there.
 */
package com.valroto.diandianrunning.map;

class CountdownTickRunnable implements Runnable {
	final SportingMapActivityGaode activity;
	
	CountdownTickRunnable(SportingMapActivityGaode sportingmapactivitygaode) {
		super();
		this.activity = sportingmapactivitygaode;
	}
	public void run(){
         activity.countdownHandler.sendEmptyMessage(3);
	}
}
