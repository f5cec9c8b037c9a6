/*
 * Inserts one sent message through the app's SportsDAO and logs the result. It then posts a
 * RefreshAdapterRunnable to add the message to the list, and sends code 5 so messageHandler
 * refreshes the adapter.
 */
package com.valroto.diandianrunning;

import android.util.Log;

import model2.UserPrimsgOne;

class SaveMessageThread extends Thread {
	final SendMessageThread sendTask;
	private final UserPrimsgOne message;

	SaveMessageThread(SendMessageThread sendMessageThread, UserPrimsgOne msg) {
		sendTask = sendMessageThread;
		this.message = msg;
	}

	@Override
	public void run() {
		Log.d("SportsPersonalMsg", "result:" + sendTask.activity.mSportsApp.getSportsDAO().insertPrivateMsgOne(
				this.message));
		sendTask.activity.playHandler.post(new RefreshAdapterRunnable(this, this.message));
		sendTask.activity.messageHandler.sendEmptyMessage(5);
	}
}
