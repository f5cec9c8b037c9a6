/*
 * Adds one sent message to the chat's message adapter. SaveMessageThread posts it to playHandler,
 * so the adapter changes on that handler's thread rather than the saving thread.
 */
package com.valroto.diandianrunning;

import model2.UserPrimsgOne;

class RefreshAdapterRunnable implements Runnable {
	final SaveMessageThread saveTask;
	private final UserPrimsgOne message;

	RefreshAdapterRunnable(SaveMessageThread saveMessageThread, UserPrimsgOne msg) {
		saveTask = saveMessageThread;
		this.message = msg;
	}

	@Override
	public void run() {
		saveTask.sendTask.activity.messageAdapter.addMessage(this.message);
	}
}
