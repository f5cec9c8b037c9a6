/*
 * Applies loaded follow data to the FoxSportsFocus screen when message 1 arrives; every other
 * message code is ignored.
 */
package com.valroto.diandianrunning;

import android.os.Handler;
import android.os.Message;

class FocusHandler extends Handler {

	FocusHandler(FoxSportsFocus focus) {
		this.focus = focus;
	}
	final FoxSportsFocus focus;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The adapter is built on the first result and bound to the list. Later results only
			// notify it, which relies on taskList still being the instance the adapter was built
			// with.
			if (focus.adapter == null) {
				focus.adapter = new FriendListAdapter(focus.taskList, focus);
				focus.listView.setAdapter(focus.adapter);
			} else {
				focus.adapter.notifyDataSetChanged();
			}
			
			if (focus.loadingDialog != null && focus.loadingDialog.isShowing()) {
				focus.loadingDialog.dismiss();
			}
			if (focus.pullRefreshView != null) {
				focus.pullRefreshView.onRefreshComplete();
			} 
			break;
		default:
			break;
		}
	}
	
}
