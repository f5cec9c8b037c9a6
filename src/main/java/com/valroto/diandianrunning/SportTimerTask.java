package com.valroto.diandianrunning;

import java.util.TimerTask;

/**
 * SportsService's timer: each run fetches the message box again for the current session.
 */
class SportTimerTask extends TimerTask {

	final SportsService service;

	SportTimerTask(SportsService service) {
		this.service = service;
	}

	@Override
	public void run() {
		new MessageBoxLoader(service).start();
	}
}
