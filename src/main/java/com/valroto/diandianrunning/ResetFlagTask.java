/*
 * Runnable that clears the device screen's busy flag when run.
 */
package com.valroto.diandianrunning;

class ResetFlagTask implements Runnable {
	
	final SreachDevice device;

	ResetFlagTask(SreachDevice device) {
		this.device = device;
	}

	@Override
	public void run() {
		device.busy = false;
	}

}
