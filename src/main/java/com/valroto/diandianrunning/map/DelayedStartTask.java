package com.valroto.diandianrunning.map;

class DelayedStartTask implements Runnable {

	final SportingMapActivityGaode activity;
	
	DelayedStartTask(SportingMapActivityGaode gaode) {
		this.activity = gaode;
	}
	
	@Override
	public void run() {
		// Posts message 3 to countdownHandler with no delay of its own.
		activity.countdownHandler.sendEmptyMessage(3);
	}

}
