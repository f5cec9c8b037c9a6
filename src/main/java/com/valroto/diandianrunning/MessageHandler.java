/*
 * Finishes each load started by LoadMessagesThread when message 1 arrives. It builds the adapter
 * and row listeners on the first load and refreshes them later. It also notifies two app handlers
 * when a replaced list is non-empty, and ends the loading state.
 */
package com.valroto.diandianrunning;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {

	final PrivateMsgFragment fragment;

	MessageHandler(PrivateMsgFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// On the first load the adapter wraps fragment.messages itself, so later in-place
			// changes to that list appear after notifyDataSetChanged.
			if (this.fragment.adapter == null) {
				this.fragment.adapter = new MessageAdapter(this.fragment.messages,
						this.fragment.getActivity());
				this.fragment.listView.setAdapter(this.fragment.adapter);

				this.fragment.listView
						.setOnItemLongClickListener(new ItemLongClickListener(this));

				this.fragment.listView
						.setOnItemClickListener(new MessageItemClickListener(this));
			} else {
				this.fragment.adapter.notifyDataSetChanged();
			}

			if (this.fragment.replaceList) {
				this.fragment.adapter.notifyDataSetChanged();
				if ((this.fragment.messages != null)
						&& (this.fragment.messages.size() > 0)) {
					// Each of the two app-wide handlers gets message 8 only if it is registered.
					Handler friendHandler = this.fragment.app.getFriendsHandler();
					if (friendHandler != null) {
						friendHandler
								.sendMessage(friendHandler.obtainMessage(8));
					}
					Handler mainHandler = this.fragment.app.getMainHandler();
					if (mainHandler != null) {
						mainHandler.sendMessage(mainHandler.obtainMessage(8));
					}
				}
			}

			if ((this.fragment.loadingDialog != null)
					&& (this.fragment.loadingDialog.isShowing())) {
				this.fragment.loadingDialog.dismiss();
			}

			// loading is cleared last; ItemLongClickListener ignores long presses while it is
			// true.
			this.fragment.refreshList.onRefreshComplete();
			PrivateMsgFragment.loading = false;
		}
	}
	
}
