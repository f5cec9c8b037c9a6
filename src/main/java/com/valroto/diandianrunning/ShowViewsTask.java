/*
 * Makes the owner activity's send-message view and chat footer text visible, skipping either one
 * when null. Because it changes views, it has to run on the UI thread.
 */
package com.valroto.diandianrunning;

import android.view.View;

class ShowViewsTask implements Runnable {
	final PersonalMsgAdapter holder;

	ShowViewsTask(PersonalMsgAdapter privatemsgView) {
		holder = privatemsgView;
	}

	@Override
	public void run() {
		if (this.holder.owner.sendMsgView != null) {
			this.holder.owner.sendMsgView.setVisibility(View.VISIBLE);
		}
		if (this.holder.owner.chatFootText != null) {
			this.holder.owner.chatFootText.setVisibility(View.VISIBLE);
		}
	}
}
