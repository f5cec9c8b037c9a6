/*
 * Reposts itself on the screen's handler every 300 ms and does nothing else.
 */
package com.valroto.diandianrunning.lockscreen;

class LockScreenPoller implements Runnable {

	final LockScreen screen;

	LockScreenPoller(LockScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void run() {
		screen.handler.postDelayed(screen.pollRunnable, 300);
		
	}

}
