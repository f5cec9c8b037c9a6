package com.valroto.diandianrunning;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import model2.UserNearby;

/**
 * Ends a follow or unfollow of SearchResultAdapter: what 1 redraws the rows in their new state;
 * what 2 puts the tapped row back in the state it had and says the request failed.
 */
class SyncStatusHandler extends Handler {
	final SearchResultAdapter adapter;

	SyncStatusHandler(SearchResultAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		if (adapter.progressDialog.isShowing()) {
			adapter.progressDialog.dismiss();
		}
		if (msg.what == 2) {
			((UserNearby) adapter.items.get(adapter.selectedPosition)).setFollowStatus(adapter.pendingAction);
			Toast.makeText(adapter.context, R.string.follow_fail, Toast.LENGTH_SHORT).show();
		}
		adapter.notifyDataSetChanged();
	}
}
